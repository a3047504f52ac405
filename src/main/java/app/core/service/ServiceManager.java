/*
 * Renders a text template read from an app asset, replacing each brace-delimited name with the
 * matching model value. init only stores a one-shot start step in state and queues an InitTask
 * with this manager; that step is reachable through getState. Formatting stays off until
 * setInitialized sets the flag, which no method of this class does by itself.
 */
package app.core.service;

import app.asset.loader.AssetReader;
import app.core.service.exception.TaskException;
import app.events.task.ExecutorManager;

import android.content.Context;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text service: init(context, name) loads the template asset of that name in the background
 * (InitTask); formatTemplate then fills its {placeholders} from a model. Before the template is
 * loaded it formats to "".
 */
public class ServiceManager implements TextFormatter {

    private static final ServiceManager INSTANCE = new ServiceManager();
    /**
     * Matches a brace pair with no brace inside, so in "{a{b}}" only "{b}" is replaced; "{}" also
     * matches and resolves to the empty name.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{[^{}]*\\}");

    /** One start-up step of the service. */
    public interface State {
        void start() throws TaskException;
    }

    /**
     * Volatile so that a value written on the executor's thread is seen by threads calling
     * formatTemplate.
     */
    private volatile boolean initialized = false;
    private volatile String template = "";
    private State state;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public static State getState(ServiceManager manager) {
        return manager.state;
    }

    public static void setInitialized(ServiceManager manager, boolean initialized) {
        manager.initialized = initialized;
    }

    public synchronized void init(final Context context, final String serviceName) {
        // Once state is set, later calls return here even if the step failed, so init never
        // retries a load.
        if (initialized || state != null) {
            return;
        }
        state = new State() {
            @Override
            public void start() throws TaskException {
                String text = AssetReader.readAsset(serviceName, context);
                // An empty or missing asset throws, and template keeps its previous value ("" at
                // first).
                if (text.length() == 0) {
                    throw new TaskException("no template asset: " + serviceName);
                }
                template = text;
            }
        };
        ExecutorManager.getInstance().execute(new InitTask(this));
    }

    @Override
    public String formatTemplate(Map<String, Object> model) {
        if (!initialized) {
            return "";
        }
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // A null model or an absent key yields null, which becomes "", so an unknown
            // placeholder is erased rather than kept.
            Object value = model == null ? null : model.get(resolveName(matcher.group()));
            // quoteReplacement makes "$" and "\" in values literal; without it a value such as
            // "$5" would be read as a group reference and throw.
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** The bare name of a placeholder: "{ name }" gives "name". */
    @Override
    public String resolveName(String raw) {
        if (raw == null) {
            return "";
        }
        String name = raw.trim();
        // Braces are stripped only when both ends are present, so "{name" comes back unchanged.
        if (name.startsWith("{") && name.endsWith("}")) {
            name = name.substring(1, name.length() - 1).trim();
        }
        return name;
    }
}
