package device.identity;

public final class DisabledFlagProvider extends CommandHost.Handler {

    // whether the token SDK is switched off: it never is here
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        return false;
    }
}
