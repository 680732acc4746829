/*
 * Renderer that keeps all of SettingsHtmlRenderer's output and customises only two hooks. The page
 * title gets a fixed prefix in front of the section id. The header writes a three-column bar with
 * a sidebar icon, a centred heading and an empty third column, followed by four hidden dividers.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.HtmlBuilder;

public class SettingsPageHtmlRenderer extends SettingsHtmlRenderer {
    public SettingsPageHtmlRenderer(String title) {
        super(title);
    }

    @Override
    protected String decorateTitle(String title) {
        return "Плюс Кассир. Настройки: " + title;
    }

    @Override
    protected void renderHeader(HtmlBuilder builder) {
        builder.div("ui fluid container", "app-header-container")
            .div("ui three column grid", "app-header")
                .div("left aligned blue column")
                    .span("launch icon item")
                        .icon("big sidebar icon");
        // Each span and div opened above is closed here in reverse order, so the header leaves no
        // element open for the caller.
        builder             ._span()
                        ._div()
                .div("center aligned blue column")
                        .h2("Настройки")
                ._div()
                .div("blue column")
        ._div()
            ._div()
        ._div();
        builder.div("ui hidden divider")
        ._div()
                .div("ui hidden divider")
                ._div()
                .div("ui hidden divider")
                ._div()
                .div("ui hidden divider")
                ._div();
    }
}
