/*
 * Test helper that records an activity's decor view in target/screens/, relative to the working
 * directory. It writes two files: an indented outline of the visible views and a PNG of the same
 * view. capture builds the outline with describe, saves it, draws the bitmap and returns the
 * outline, so a test such as LaunchTest can search it for a label.
 */
package com.valrilix.kkt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Writes what an activity shows, as its view tree in text and as a PNG, under target/screens/. */
public final class Screens {
    private Screens() {
    }

    public static String capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        StringBuilder tree = new StringBuilder();
        describe(root, 0, tree);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".txt")), StandardCharsets.UTF_8)) {
            w.write(tree.toString());
        }
        // A decor view that is not yet laid out measures 0, and createBitmap rejects sizes of 0,
        // so a 480 by 800 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return tree.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each level of depth adds two spaces, so a child at depth 2 starts with four spaces.
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // For an id that does not come from resources, getResourceEntryName throws
            // Resources.NotFoundException, which is a RuntimeException; the raw number is printed
            // instead.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes priority over hint. An empty field shows as hint="…", and a field with
            // text shows only the text.
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                out.append(" hint=\"").append(hint).append('"');
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
