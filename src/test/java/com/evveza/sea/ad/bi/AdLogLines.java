package com.evveza.sea.ad.bi;

import android.content.Context;

import com.evveza.adreader.util.J;
import com.evveza.stub.server.AppServerStub;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logbean.LogEntry;

/**
 * The lines of one ad log that the app has written by now, wherever AdLogManager has put them: in
 * its minute files, in the temp and retry files that a retry scan rotates an earlier minute's file
 * into, and in the uploads that the app server stand-in received. Each line counts once: a batch
 * received again (the same transId) is skipped, so is a retry file whose batch the stand-in received
 * (the app deletes it only on the answer), and so is a temp line that a retry file holds already
 * (the scan copies, then deletes). A line that moves on while it is read may be missed, so callers
 * read again until they find what they wait for.
 */
public final class AdLogLines {

    private AdLogLines() {
    }

    /**
     * @param log        the log's file name before ".txt", such as "ad_show_log"
     * @param uploadPath the server path that its retry files are uploaded to
     */
    public static List<LogEntry> read(Context app, String log, String uploadPath) {
        List<String> lines = new ArrayList<>();
        Set<String> uploaded = new HashSet<>();
        for (Map<String, String> upload : AppServerStub.received(uploadPath)) {
            if (!uploaded.add(upload.get("transId"))) continue;   // a batch sent again holds the same lines
            JsonParser.parseString(J.decryptWithSignature(app, upload.get("data"))).getAsJsonObject()
                    .getAsJsonArray("logs").forEach(line -> lines.add(line.toString()));
        }
        File dir = new File(app.getFilesDir(), "app/ad");
        // The temp file before the others: a line that leaves it meanwhile is in a retry file then.
        List<String> temp = lines(new File(dir, log + "_temp.txt"));
        Set<String> retried = new HashSet<>();
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
            if (name.startsWith(log + ".txt")) {
                lines.addAll(lines(new File(dir, name)));
            } else if (name.startsWith(log + "_retry_")
                    && !uploaded.contains(name.substring((log + "_retry_").length(), name.length() - 4))) {
                List<String> batch = lines(new File(dir, name));
                retried.addAll(batch);
                lines.addAll(batch);
            }
        }
        for (String line : temp) {
            if (!retried.contains(line)) lines.add(line);
        }
        List<LogEntry> entries = new ArrayList<>();
        for (String line : lines) {
            try {
                if (!line.isEmpty()) entries.add(new Gson().fromJson(line, LogEntry.class));
            } catch (JsonParseException halfWritten) {
                // read while the app writes it: the next read has it whole
            }
        }
        return entries;
    }

    private static List<String> lines(File file) {
        try {
            return Files.readAllLines(file.toPath());
        } catch (IOException gone) {
            return Collections.emptyList();   // none yet, or moved on since the directory was listed
        }
    }
}
