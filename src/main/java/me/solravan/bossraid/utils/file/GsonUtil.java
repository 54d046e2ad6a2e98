/*
 * Reads and writes any object as pretty-printed JSON through one shared Gson instance. The
 * TypeToken carries the full generic type, so collections load with their element types.
 */
package me.solravan.bossraid.utils.file;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;

public class GsonUtil {

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public static <T> T loadObject(TypeToken<T> type, File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return gson.fromJson(reader, type.getType());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives null after the trace is printed, as does an empty
            // file, so callers must handle null.
            return null;
        }
    }

    public static void saveObject(Object object, File file) {
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            gson.toJson(object, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
