// Stand-in for the maker's MMFile log-file SDK (its mmap-backed native writer is not rebuilt). Each installed
// strategy owns its businesses; a write appends one line to <logDir>/<filePrefix>_<business>.log (the common
// header first), and a forced upload hands each non-empty file to the strategy's uploader, deleting it after a
// successful upload when so configured. Writes for a business with no strategy are dropped.
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MMFileHelper {
    private static final Map<String, Strategy> byBusiness = new LinkedHashMap<>();
    private static final List<Strategy> strategies = new ArrayList<>();

    private MMFileHelper() {
    }

    public static synchronized void install(Strategy strategy) {
        if (strategy == null) {
            return;
        }
        strategies.add(strategy);
        for (String business : strategy.businesses) {
            byBusiness.put(business, strategy);
        }
    }

    /** Writes one line of a business's log. */
    public static synchronized void write(String business, String log) {
        Strategy strategy = byBusiness.get(business);
        File file = fileOf(strategy, business);
        if (file == null) {
            return;
        }
        boolean fresh = !file.exists() || file.length() == 0;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            FileWriteConfig wc = strategy.fileWriteConfig;
            if (fresh && wc.commonInfo != null && wc.commonInfo.info != null) {
                w.write(wc.commonInfo.info);
                w.write('\n');
            }
            w.write(log == null ? "null" : log);
            w.write('\n');
        } catch (IOException ignored) {
        }
    }

    /** Writes a log whose header fields start with its business name, as one tab-separated line. */
    public static void write(String log, String[] fields) {
        if (fields == null || fields.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < fields.length; i++) {
            sb.append(fields[i]).append('\t');
        }
        sb.append(log);
        write(fields[0], sb.toString());
    }

    /** Lines are written straight through, so nothing is buffered for a business. */
    public static synchronized void flush(String business) {
    }

    public static void forceUploadMMFile() {
        List<Strategy> all;
        synchronized (MMFileHelper.class) {
            all = new ArrayList<>(strategies);
        }
        for (Strategy strategy : all) {
            FileUploadConfig uc = strategy.fileUploadConfig;
            FileWriteConfig wc = strategy.fileWriteConfig;
            if (uc == null || uc.uploader == null || wc == null || wc.logDir == null) {
                continue;
            }
            File[] files = new File(wc.logDir).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (!f.isFile() || f.length() == 0 || !f.getName().startsWith(wc.filePrefix + "_")) {
                    continue;
                }
                boolean ok;
                try {
                    ok = uc.uploader.upload(f);
                } catch (RuntimeException e) {
                    ok = false;
                }
                if (ok && uc.deleteAfterUploaded) {
                    f.delete();
                }
            }
        }
    }

    private static File fileOf(Strategy strategy, String business) {
        if (strategy == null || strategy.fileWriteConfig == null || strategy.fileWriteConfig.logDir == null) {
            return null;
        }
        FileWriteConfig wc = strategy.fileWriteConfig;
        File dir = new File(wc.logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, wc.filePrefix + "_" + business + ".log");
    }
}
