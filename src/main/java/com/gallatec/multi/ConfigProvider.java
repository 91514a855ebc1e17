package com.gallatec.multi;

import com.gallatec.multi.Interface.IMultiClassData;
import com.gallatec.multi.Interface.IMultiData;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.binding.MethodKey;
import app.db.binding.TableBinding;
import binding.GetMethodKey;
import binding.GetterKey;

/**
 * Hands out the single live instance of each settings type (loaded from the store on first use).
 * A type is served by its stored implementation class (XxxImp, or the one registered for it);
 * an annotated interface without one is served by a proxy that maps its setters and
 * @GetterKey/@GetMethodKey getters onto its @TableBinding table (a setter uses its getter's key).
 */
public final class ConfigProvider {

    public static final ConfigProvider INSTANCE = new ConfigProvider();
    public static final ConfigProvider instance = INSTANCE;
    public static final ConfigProvider store = INSTANCE;
    public static final ConfigProvider provider = INSTANCE;

    /** Settings types whose implementation is not simply named type + "Imp". */
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        IMPLEMENTATIONS.put("com.evveza.data.conf.AdFloatCoinConf", "com.evveza.data.conf.AdFloatCoinCacheImp");
        IMPLEMENTATIONS.put("com.evveza.data.conf.AdRewardCacheConf", "com.evveza.data.conf.AdRewardCacheImp");
        IMPLEMENTATIONS.put("com.evveza.data.conf.DatabaseUpConf", "com.evveza.data.conf.DataBaseUpConfImp");
        IMPLEMENTATIONS.put("com.evveza.data.conf.DeviceSettingsConf", "com.evveza.data.conf.DeviceSettingCacheImp");
        IMPLEMENTATIONS.put("com.evveza.data.conf.ExitBookConf", "com.evveza.data.conf.ExitBookCacheImp");
        IMPLEMENTATIONS.put("com.evveza.data.conf.ReadConf", "com.evveza.data.conf.UserReadConfigImp");
    }

    private final ConcurrentHashMap<Class<?>, Object> configs = new ConcurrentHashMap<>();

    private ConfigProvider() {
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        Object config = configs.get(type);
        if (config == null) {
            synchronized (this) {
                config = configs.get(type);
                if (config == null) {
                    config = create(type);
                    configs.put(type, config);
                }
            }
        }
        return (T) config;
    }

    public <T> T getConf(Class<T> type) {
        return get(type);
    }

    public <T> T getConfig(Class<T> type) {
        return get(type);
    }

    /**
     * Stores every value of entity as the settings of its type.
     */
    @SuppressWarnings("unchecked")
    public <T> void put(Class<T> type, T entity) {
        if (entity == null) {
            return;
        }
        Object config = get(type);
        if (config instanceof IMultiClassData) {
            ((IMultiClassData<T>) config).saveByObj(entity);
        }
    }

    private Object create(Class<?> type) {
        Class<?> impl = findImplementation(type);
        if (impl != null) {
            try {
                Object config = impl.getDeclaredConstructor().newInstance();
                if (config instanceof IMultiData) {
                    ((IMultiData) config).loadMulti(false);
                }
                return config;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + impl.getName(), e);
            }
        }
        if (type.isInterface() && type.getAnnotation(TableBinding.class) != null) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    new TableHandler(type.getAnnotation(TableBinding.class).name()));
        }
        throw new IllegalArgumentException("no stored settings for " + type.getName());
    }

    private static Class<?> findImplementation(Class<?> type) {
        String name = IMPLEMENTATIONS.get(type.getName());
        if (name == null) {
            name = type.getName() + "Imp";
        }
        try {
            Class<?> impl = Class.forName(name, true, type.getClassLoader());
            return type.isAssignableFrom(impl) ? impl : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads and writes the table's keys named by the interface's annotations.
     */
    private static final class TableHandler implements InvocationHandler {
        private final String table;

        TableHandler(String table) {
            this.table = table;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        return "Config(" + table + ")";
                }
            }
            if (args != null && args.length == 1 && method.getName().startsWith("set")) {
                String key = setterKey(method);
                if (key != null) {
                    if (args[0] != null) {
                        MultiLanguageHelper.instance.getStore().put(table, key, args[0]);
                    }
                    return null;
                }
            }
            GetterKey getter = method.getAnnotation(GetterKey.class);
            if (getter != null) {
                return read(getter.name(), method.getReturnType(), getter.defaultInt(), getter.defaultLong(),
                        getter.defaultFloat(), getter.defaultBoolean(), getter.defaultString());
            }
            GetMethodKey getMethod = method.getAnnotation(GetMethodKey.class);
            if (getMethod != null) {
                return read(getMethod.name(), method.getReturnType(), getMethod.defaultInt(), getMethod.defaultLong(),
                        getMethod.defaultFloat(), getMethod.defaultBoolean(), getMethod.defaultString());
            }
            throw new UnsupportedOperationException(method.getName() + " has no stored key");
        }

        /**
         * A setter's key: its @MethodKey when that is kept at run time, else the key of the
         * matching getter (getX/isX for setX).
         */
        private static String setterKey(Method setter) {
            MethodKey methodKey = setter.getAnnotation(MethodKey.class);
            if (methodKey != null) {
                return methodKey.name();
            }
            String property = setter.getName().substring(3);
            for (String prefix : new String[]{"get", "is"}) {
                try {
                    Method getter = setter.getDeclaringClass().getMethod(prefix + property);
                    GetterKey getterKey = getter.getAnnotation(GetterKey.class);
                    if (getterKey != null) {
                        return getterKey.name();
                    }
                    GetMethodKey getMethodKey = getter.getAnnotation(GetMethodKey.class);
                    if (getMethodKey != null) {
                        return getMethodKey.name();
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
            return null;
        }

        private Object read(String key, Class<?> type, int defInt, long defLong, float defFloat, boolean defBoolean, String defString) {
            Object def;
            if (type == int.class || type == Integer.class) {
                def = defInt;
            } else if (type == long.class || type == Long.class) {
                def = defLong;
            } else if (type == float.class || type == Float.class) {
                def = defFloat;
            } else if (type == boolean.class || type == Boolean.class) {
                def = defBoolean;
            } else if (type == String.class) {
                def = defString;
            } else if (Map.class.isAssignableFrom(type)) {
                def = new HashMap<String, Object>();
            } else {
                return null;
            }
            return MultiLanguageHelper.instance.getStore().get(table, key, def);
        }
    }
}
