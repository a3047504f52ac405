/*
 * Keeps one instance per subclass in a shared static map, creating it with the class's no-argument
 * constructor the first time it is asked for.
 */
package app.events.base;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    public static final class InstanceRegistry
    {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances()
        {
            return instances;
        }
    }

    //按类缓存实例，首次请求时通过无参构造函数创建
    public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> cls)
    {
        SingletonBase singletonbase;
        if (InstanceRegistry.getInstances().containsKey(cls))
        {
            singletonbase = (SingletonBase)InstanceRegistry.getInstances().get(cls);
            return singletonbase;
        }
        // If construction fails, the error is printed, null is returned and nothing is stored, so
        // a later call tries again.
        singletonbase = null;
        try{
            singletonbase = cls.newInstance();
            InstanceRegistry.getInstances().put(cls, singletonbase);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return singletonbase;
    }
}
