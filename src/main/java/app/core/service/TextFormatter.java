package app.core.service;

import java.util.Map;

/**
 * Contract for producing strings from a key-value model or from a raw string.
 */
public interface TextFormatter {

    String formatTemplate(Map<String, Object> model);

    String resolveName(String raw);
}
