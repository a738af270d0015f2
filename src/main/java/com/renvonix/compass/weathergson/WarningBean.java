/*
 * Gson fills the private fields from the reply's code and warning keys, and fills each WarningDTO
 * from one warning's title, text, typeName and severityColor. The class has only getters, so
 * values are read-only once parsed, and any key absent from the JSON leaves its field null.
 */
package com.renvonix.compass.weathergson;

import java.util.List;

/**
 * QWeather's weather warnings answer (/v7/warning/now).
 */
public class WarningBean {
    private String code;
    /**
     * Stays null when the reply has no warning key, so callers must check it before iterating.
     */
    private List<WarningDTO> warning;

    public String getCode() {
        return code;
    }

    public List<WarningDTO> getWarning() {
        return warning;
    }

    public static class WarningDTO {
        private String title;
        private String text;
        private String typeName;
        private String severityColor;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSeverityColor() {
            return severityColor;
        }
    }
}
