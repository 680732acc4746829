/* Placeholder: the settings pages work without this library (custom.js uses plain DOM calls). */
