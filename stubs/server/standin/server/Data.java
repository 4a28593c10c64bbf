/*
 * Stand-in for the route and business servers of the warehouse app: the data file, read once at
 * start and never written back. Its format is described at the top of stubs/server/data.txt:
 * one record per line, TYPE|field|field|..., '#' comment lines, ';' between list items.
 */
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {

    private final Map<String, List<String[]>> rowsByType = new LinkedHashMap<>();

    static Data load(Path file) throws IOException {
        Data data = new Data();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            for (int i = 0; i < fields.length; i++) {
                fields[i] = fields[i].trim();
            }
            data.rowsByType.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(fields);
        }
        return data;
    }

    /** Rows of one type; field 0 is the type itself. */
    List<String[]> rows(String type) {
        return rowsByType.getOrDefault(type, Collections.emptyList());
    }

    /** First row of the type whose field at index equals value, or null. */
    String[] find(String type, int index, String value) {
        for (String[] row : rows(type)) {
            if (row.length > index && row[index].equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }
}
