package com.valrilix.kkt.app.settings;

/**
 * Обход дерева настроек.
 */
public interface SettingsVisitor {
    void setIndex(int index, String description);

    void addEntry(SettingsTree.Section.Entry entry);

    void beginValue(SettingsTree.SettingsConfig config);

    void addPair(String name, String value);

    void beginTaggedSection(String name, String type, String tag);

    void beginDocument();

    void endValue(SettingsTree.SettingsConfig config);

    void addTitle(String title);

    void addAttribute(String name, String value);

    void beginSection(String name, String type, String tag);

    void finishDocument();

    void finishValue(SettingsTree.SettingsConfig config);

    void addFlag(String name);

    void beginSectionWithValue(String name, String value, String type);

    void beginBlock();

    void addValue(SettingsTree.SettingsConfig config);

    void beginArray(String name);

    void endBlock();

    void updateValue(SettingsTree.SettingsConfig config);

    void addLabel(String label);

    void beginItem();

    void beginConfig(SettingsTree.SettingsConfig config);

    void addText(String text);

    void endArray();

    void endConfig(SettingsTree.SettingsConfig config);

    void addComment(String text);

    void endItem();

    void closeConfig(SettingsTree.SettingsConfig config);

    void endSection();

    void finishConfig(SettingsTree.SettingsConfig config);

    void removeValue();

    void flush();

    void beginRoot();

    void endRoot();

    String getName();

    /**
     * Base visitor whose callbacks do nothing. It tracks only the section name, whether that
     * section has a value, and the array index.
     */
    public class SettingsVisitorAdapter implements SettingsVisitor {
        protected boolean hasValue;
        private String name;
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

        /**
         * Entering an array sets the index to 0, setIndex moves it, and endArray sets it to -1,
         * which makes indexSuffix empty.
         */
        @Override
        public void beginArray(String name) {
            this.index = 0;
        }

        @Override
        public void endArray() {
            index = -1;
        }

        /**
         * The description is ignored.
         */
        @Override
        public void setIndex(int index, String description) {
            this.index = index;
        }

        @Override
        public String getName() {
            return this.name;
        }

        // Суффикс индекса текущего элемента массива, например "[2]"; вне массива пустая строка
        protected String indexSuffix() {
            return index < 0 ? "" : "[" + String.valueOf(index) + "]";
        }

        /**
         * The remaining callbacks do nothing; subclasses override only the ones they need.
         */
        @Override
        public void addEntry(SettingsTree.Section.Entry entry) {
        }

        @Override
        public void beginValue(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void addPair(String name, String value) {
        }

        @Override
        public void beginDocument() {
        }

        @Override
        public void endValue(SettingsTree.SettingsConfig config) {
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
        public void finishValue(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void addFlag(String name) {
        }

        @Override
        public void beginSectionWithValue(String name, String value, String type) {
        }

        @Override
        public void beginBlock() {
        }

        @Override
        public void addValue(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void endBlock() {
        }

        @Override
        public void updateValue(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void addLabel(String label) {
        }

        @Override
        public void beginItem() {
        }

        @Override
        public void beginConfig(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void addText(String text) {
        }

        @Override
        public void endConfig(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void addComment(String text) {
        }

        @Override
        public void endItem() {
        }

        @Override
        public void closeConfig(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void endSection() {
        }

        @Override
        public void finishConfig(SettingsTree.SettingsConfig config) {
        }

        @Override
        public void removeValue() {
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
