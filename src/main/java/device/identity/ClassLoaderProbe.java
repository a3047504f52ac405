/*
 * Command handler that tells whether the class named by args is visible to this handler's class
 * loader.
 */
package device.identity;

public final class ClassLoaderProbe extends CommandHost.Handler {

    // whether the class named by args can be loaded
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        if (args == null || args.length() == 0) {
            return false;
        }
        try {
            // Passing false loads the class without running its static initializers.
            Class.forName(args, false, ClassLoaderProbe.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
