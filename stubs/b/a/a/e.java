package b.a.a;

import java.util.LinkedHashMap;

/**
 * Plain stand-in for the bank SDK's packed JSON object type (its names are packed): a map of keys to values.
 */
public class e extends LinkedHashMap<String, Object> {
}
