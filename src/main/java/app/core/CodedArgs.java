package app.core;

/**
 * An EventBus message for the game activity: a result code and the values that go with it, read
 * back by position.
 */
public class CodedArgs {

    private final int code;
    private final Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
