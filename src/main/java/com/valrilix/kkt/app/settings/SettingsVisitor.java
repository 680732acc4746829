/*
 * Callback interface for walking a settings tree: begin and end pairs for document, root,
 * sections, blocks, groups, arrays, items, configs, values and entries, plus single add calls for
 * leaf data. SettingsVisitorAdapter gives every callback an empty body and tracks only the current
 * section name, whether that section has a value, and the array index, so subclasses override just
 * what they need.
 */
package com.valrilix.kkt.app.settings;

/**
 * Обход дерева настроек.
 */
public interface SettingsVisitor {
    /**
     * Position and description of the array element about to be visited; the adapter keeps only
     * the position.
     */
    void setIndex(int index, String description);

    void addEntry(PageStore.SelectField.ChoiceItem entry);

    void beginValue(PageStore.SettingsElement config);

    void addPair(String name, String value);

    /**
     * In the adapter, tagged and plain sections differ only in the hasValue flag they set.
     */
    void beginTaggedSection(String name, String type, String tag);

    void beginDocument();

    void endValue(PageStore.SettingsElement config);

    void addTitle(String title);

    void addAttribute(String name, String value);

    void beginSection(String name, String type, String tag);

    void finishDocument();

    void finishValue(PageStore.SettingsElement config);

    void addFlag(String name);

    void beginSectionWithValue(String name, String value, String type);

    void beginBlock();

    void addValue(PageStore.SettingsElement config);

    void beginArray(String name);

    void endBlock();

    void updateValue(PageStore.SettingsElement config);

    void addLabel(String label);

    void beginItem();

    void beginConfig(PageStore.SettingsElement config);

    void addText(String text);

    void endArray();

    void endConfig(PageStore.SettingsElement config);

    void addComment(String text);

    void endItem();

    void closeConfig(PageStore.SettingsElement config);

    void endSection();

    void finishConfig(PageStore.SettingsElement config);

    void removeValue(PageStore.SettingsElement config);

    void beginEntry(PageStore.SettingsElement config);

    void finishEntry(PageStore.SettingsElement config);

    void endEntry(PageStore.SettingsElement config);

    void beginGroup();

    void endGroup();

    void addTriple(String title, String url, String style);

    void flush();

    void beginRoot();

    void endRoot();

    /**
     * Name of the section most recently begun; the adapter returns null before any section has
     * begun.
     */
    String getName();

    /**
     * Base visitor whose callbacks do nothing beyond the section and array bookkeeping below;
     * subclasses read that state through getName, hasValue and indexSuffix.
     */
    public class SettingsVisitorAdapter implements SettingsVisitor {
        /**
         * False after beginTaggedSection, true after beginSection; endSection does not reset it,
         * so it keeps the last section's setting.
         */
        protected boolean hasValue;
        /**
         * Set by both section begins and never cleared, so after endSection it still names the
         * section just left.
         */
        private String name;
        /**
         * -1 outside an array; beginArray sets 0 and endArray restores -1. Arrays do not nest
         * here: an inner endArray also drops the outer index.
         */
        private int index = -1;

        @Override
        public void beginTaggedSection(String name, String type, String tag) {
            this.name = name;
            hasValue = false;
        }

        @Override
        public void beginSection(String name, String type, String tag) {
            this.name = name;
            hasValue = true;
        }

        @Override
        public void beginArray(String name) {
            // Starting at 0 gives the first element the suffix [0] even if setIndex is never
            // called.
            this.index = 0;
        }

        @Override
        public void endArray() {
            index = -1;
        }

        @Override
        public void setIndex(int index, String description) {
            // The description is ignored, since only the index feeds indexSuffix.
            this.index = index;
        }

        @Override
        public String getName() {
            return this.name;
        }

        // Суффикс индекса текущего элемента массива, например "[2]"; вне массива пустая строка
        protected String indexSuffix() {
            // Any negative index counts as outside an array, so setIndex(-1, ...) also yields no
            // suffix.
            return index < 0 ? "" : "[" + String.valueOf(index) + "]";
        }

        /**
         * The remaining callbacks have empty bodies, so a subclass that overrides none of them
         * ignores those parts of the tree.
         */
        @Override
        public void addEntry(PageStore.SelectField.ChoiceItem entry) {
        }

        @Override
        public void beginValue(PageStore.SettingsElement config) {
        }

        @Override
        public void addPair(String name, String value) {
        }

        @Override
        public void beginDocument() {
        }

        @Override
        public void endValue(PageStore.SettingsElement config) {
        }

        @Override
        public void addTitle(String title) {
        }

        @Override
        public void addAttribute(String name, String value) {
        }

        @Override
        public void finishDocument() {
        }

        @Override
        public void finishValue(PageStore.SettingsElement config) {
        }

        @Override
        public void addFlag(String name) {
        }

        /**
         * Unlike beginSection, this leaves name and hasValue unchanged, so getName still reports
         * the previous section.
         */
        @Override
        public void beginSectionWithValue(String name, String value, String type) {
        }

        @Override
        public void beginBlock() {
        }

        @Override
        public void addValue(PageStore.SettingsElement config) {
        }

        @Override
        public void endBlock() {
        }

        @Override
        public void updateValue(PageStore.SettingsElement config) {
        }

        @Override
        public void addLabel(String label) {
        }

        @Override
        public void beginItem() {
        }

        @Override
        public void beginConfig(PageStore.SettingsElement config) {
        }

        @Override
        public void addText(String text) {
        }

        @Override
        public void endConfig(PageStore.SettingsElement config) {
        }

        @Override
        public void addComment(String text) {
        }

        @Override
        public void endItem() {
        }

        @Override
        public void closeConfig(PageStore.SettingsElement config) {
        }

        @Override
        public void endSection() {
        }

        @Override
        public void finishConfig(PageStore.SettingsElement config) {
        }

        @Override
        public void removeValue(PageStore.SettingsElement config) {
        }

        @Override
        public void beginEntry(PageStore.SettingsElement config) {
        }

        @Override
        public void finishEntry(PageStore.SettingsElement config) {
        }

        @Override
        public void endEntry(PageStore.SettingsElement config) {
        }

        @Override
        public void beginGroup() {
        }

        @Override
        public void endGroup() {
        }

        @Override
        public void addTriple(String title, String url, String style) {
        }

        @Override
        public void flush() {
        }

        @Override
        public void beginRoot() {
        }

        @Override
        public void endRoot() {
        }
    }
}
