// Stand-in for com.tencent.mmkv.MMKV (com.tencent:mmkv), whose native library cannot load under Robolectric.
// Stores for real: one process-wide map per id, written through to a file <rootDir>/<id> on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final int TYPE_STRING = 0;
    private static final int TYPE_INT = 1;
    private static final int TYPE_BOOLEAN = 2;
    private static final int TYPE_FLOAT = 3;
    private static final int TYPE_LONG = 4;
    private static final int TYPE_DOUBLE = 5;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the root directory to {@code <files dir>/mmkv} and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        synchronized (instances) {
            rootDir = dir.getAbsolutePath();
            // A new root (a new app sandbox under test) re-points the instances callers still hold.
            for (Map.Entry<String, MMKV> entry : instances.entrySet()) {
                entry.getValue().reopen(new File(rootDir, entry.getKey()));
            }
        }
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(rootDir, mmapID);
            MMKV mmkv = instances.get(mmapID);
            if (mmkv == null) {
                mmkv = new MMKV(file);
                instances.put(mmapID, mmkv);
            }
            return mmkv;
        }
    }

    private synchronized Object value(String key) {
        return values.get(key);
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            synchronized (this) {
                values.remove(key);
                return save();
            }
        }
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public String getString(String key, String defValue) {
        Object value = value(key);
        return value instanceof String ? (String) value : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = value(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public float getFloat(String key, float defValue) {
        Object value = value(key);
        return value instanceof Float ? (Float) value : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = value(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public double decodeDouble(String key, double defValue) {
        Object value = value(key);
        return value instanceof Double ? (Double) value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = value(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    /** Removes every key. */
    public synchronized MMKV clear() {
        values.clear();
        save();
        return this;
    }

    private synchronized void reopen(File newFile) {
        if (!newFile.equals(file)) {
            file = newFile;
            values.clear();
            load();
        }
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                int type = in.readByte();
                switch (type) {
                    case TYPE_STRING:
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        values.put(key, new String(bytes, "UTF-8"));
                        break;
                    case TYPE_INT:
                        values.put(key, in.readInt());
                        break;
                    case TYPE_BOOLEAN:
                        values.put(key, in.readBoolean());
                        break;
                    case TYPE_FLOAT:
                        values.put(key, in.readFloat());
                        break;
                    case TYPE_LONG:
                        values.put(key, in.readLong());
                        break;
                    default:
                        values.put(key, in.readDouble());
                        break;
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    private boolean save() {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    byte[] bytes = ((String) value).getBytes("UTF-8");
                    out.writeByte(TYPE_STRING);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                } else if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Float) {
                    out.writeByte(TYPE_FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else {
                    out.writeByte(TYPE_DOUBLE);
                    out.writeDouble((Double) value);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    public boolean containsKey(String key) {
        return value(key) != null;
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }
}
