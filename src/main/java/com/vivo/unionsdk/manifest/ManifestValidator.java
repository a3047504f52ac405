/*
 * Checks the host app's manifest against rules read from a config asset, collects each mismatch as
 * a text message, and fails with an exception if any were found. doTask opens and reads the asset,
 * has ConfigParser turn it into an AppConfig, and loads the installed manifest through
 * PackageReader. It then runs the check methods one after another, each appending to the shared
 * problems list. reportProblems finally logs the joined list and throws IllegalArgumentException
 * when the list is non-empty, so whoever runs this task sees validation failures as that
 * exception.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：校验清单文件是否和配置的一致
 */
public class ManifestValidator extends SafetyTask {
    /**
     * Shared accumulator for all checks: each entry is a decoded message prefix followed by the
     * offending name, and reportProblems decides from its emptiness whether to throw.
     */
    private ArrayList<String> problems = new ArrayList<String>();
    private Context context;

    public ManifestValidator(Context context) {
        // Keeps the application context rather than the one passed in, so the task does not hold
        // on to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every problem with a decoded separator; if nothing was joined, a decoded default text
     * is used so the log line is never blank. The message is logged in every case, but the
     * exception is thrown only when problems is non-empty, so the default text never appears in an
     * exception.
     */
    private void reportProblems() {
        StringBuilder sb = new StringBuilder();
        for (String problem : problems) {
            sb.append(problem + StringDecryptor.decodeString(new byte[]{}, 105));
        }

        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecryptor.decodeString(new byte[]{}, 71));
        }

        String msg = StringDecoder.decode(new byte[]{}, 242) +
                sb.toString() + StringDecryptor.decodeString(new byte[]{}, 49);

        LOG.i(StringDecoder.decode(new byte[]{}, 67), msg);

        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 24)
                    + sb.toString() + StringDecoder.decode(new byte[]{}, 110));
        }
    }

    /**
     * An empty rule list returns at once. A null meta-data bundle reports every configured name.
     * Otherwise a missing or empty value is reported under one message, while a value mismatch is
     * reported only when the config gives a non-empty expected value. So {name=k, value=""} only
     * requires presence, and {k, "1"} against manifest "2" is a mismatch. Bundle.getString yields
     * null for non-string entries, so such a value counts as missing.
     */
    private void checkMetaData(AppConfig config, ManifestInfo manifest) {
        ArrayList<MetaDataEntry> metaDataSet = config.getMetaData();
        Bundle metaData = manifest.getMetaData();
        if (metaDataSet.isEmpty()) {
            return;
        }
        if (metaData == null) {
            for (MetaDataEntry meta : metaDataSet) {
                problems.add(StringDecoder.decode(new byte[]{}, 178) + meta.getName());
            }

        } else {
            for (MetaDataEntry meta : metaDataSet) {
                String metaName = meta.getName();
                String metaValue = meta.getValue();
                String existValue = metaData.getString(metaName);
                if (TextUtils.isEmpty(existValue)) {
                    problems.add(StringDecryptor.decodeString(new byte[]{}, 40) + metaName);
                } else if (!TextUtils.isEmpty(metaValue) && !metaValue.equals(existValue)) {
                    problems.add(StringDecryptor.decodeString(new byte[]{}, 80) + metaName);
                }
            }
        }
    }

    /**
     * Each required name must be a key in the manifest's service map; only presence is checked,
     * none of the entry's attributes.
     */
    private void checkRequiredComponents(AppConfig config, ManifestInfo manifest) {
        Map<String, ComponentEntry> componentedServices = manifest.getServices();
        ArrayList<ComponentEntry> requiredComponents = config.getRequiredComponents();
        for (ComponentEntry component : requiredComponents) {
            String componentName = component.getName();
            ComponentEntry existedService = componentedServices.get(componentName);
            if (existedService == null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 234) + componentName);
            }
        }
    }

    /**
     * Any configured forbidden receiver name that exists as a key in the manifest's receiver map
     * is reported; absent names pass.
     */
    private void checkForbiddenReceivers(AppConfig config, ManifestInfo manifest) {
        Map<String, ActivityEntry> receivers = manifest.getReceivers();
        ArrayList<ActivityEntry> forbiddenReceivers = config.getForbiddenReceivers();
        for (ActivityEntry receiverAttr : forbiddenReceivers) {
            String receiverName = receiverAttr.getName();
            ActivityEntry existedReceiver = receivers.get(receiverName);
            if (existedReceiver != null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 220) + receiverName);
            }
        }
    }

    /**
     * Forbidden component names are looked up only in the manifest's provider map, and each one
     * present is reported.
     */
    private void checkForbiddenComponents(AppConfig config, ManifestInfo manifest) {
        Map<String, ComponentEntry> providers = manifest.getProviders();
        ArrayList<ComponentEntry> forbiddenComponents = config.getForbiddenComponents();
        for (ComponentEntry providerAttr : forbiddenComponents) {
            String providerName = providerAttr.getName();
            ComponentEntry existedProvider = providers.get(providerName);
            if (existedProvider != null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 128) + providerName);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream configStream = null;

        try {
            // The inner try keeps a failed open from escaping: configStream stays null, and the
            // check below turns that into a reported problem.
            try {
                String configFileName = StringDecoder.decode(new byte[]{}, 245);

                configStream = context.getAssets().open(configFileName);
            } catch (IOException e) {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 59),
                        StringDecoder.decode(new byte[]{}, 119), e);
            }

            // A missing config asset counts as a validation failure: reportProblems throws here,
            // and the finally block still runs.
            if (configStream == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 105));
                reportProblems();
                return;
            }

            byte[] configFileBytes = null;
            try {
                configFileBytes = readAllBytes(configStream);
            } catch (IOException ex) {
                LOG.e(StringDecoder.decode(new byte[]{}, 234),
                        StringDecoder.decode(new byte[]{}, 153), ex);
            }

            // A read failure is only logged and the method returns without calling reportProblems,
            // so no exception is raised on this path.
            if (configFileBytes == null) {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 196),
                        StringDecoder.decode(new byte[]{}, 216));
                return;
            }

            // The parser reads from an in-memory copy of the bytes, not from the asset stream,
            // which the finally block closes.
            AppConfig appConfig = ConfigParser.parse(context, new ByteArrayInputStream(configFileBytes));

            if (appConfig == null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 139));
                reportProblems();
                return;
            }

            ManifestInfo manifestInfo = PackageReader.loadManifest(this.context);

            if (manifestInfo == null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 21));
                reportProblems();
                return;
            }

            // Each check only appends to problems, so every mismatch from all checks is gathered
            // before the single report at the end. Only checkOutwardConfig does its own asset I/O.
            checkComponentFilters(appConfig, manifestInfo);
            checkForbiddenReceivers(appConfig, manifestInfo);
            checkForbiddenComponents(appConfig, manifestInfo);
            checkRequiredComponents(appConfig, manifestInfo);
            checkMetaData(appConfig, manifestInfo);
            checkOutwardConfig();
            checkResourceIdentifiers(appConfig);
        } finally {
            FileUtils.closeQuietly(configStream);
        }
        // Runs after the finally block has closed the stream, so the stream is released even when
        // this throws.
        reportProblems();
    }

    /**
     * For each configured activity: if it is missing, that is reported; if its theme differs
     * (compared with !=), that is reported and filter comparison is skipped. So each activity adds
     * at most one of these three kinds of problem. Forbidden activities are then reported if
     * present.
     */
    private void checkComponentFilters(AppConfig config, ManifestInfo manifest) {
        ArrayList<ActivityEntry> activityAttrs = config.getActivities();
        ArrayList<ActivityEntry> forbiddenActivityAttrs = config.getForbiddenActivities();

        Map<String, ActivityEntry> activities = manifest.getActivities();
        for (ActivityEntry activityAttr : activityAttrs) {
            String activityName = activityAttr.getName();
            ActivityEntry existedActivity = activities.get(activityName);
            if (existedActivity == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 85) + activityName);
                continue;
            }

            if (activityAttr.getTheme() != existedActivity.getTheme()) {
                problems.add(StringDecoder.decode(new byte[]{}, 139) + activityName);
                continue;
            }

            ArrayList<IntentFilter> intentFilters = activityAttr.getIntentFilters();
            ArrayList<IntentFilter> compareFilters = existedActivity.getIntentFilters();
            checkFilterDifferences(intentFilters, compareFilters, activityName);
        }

        for (ActivityEntry activityAttr : forbiddenActivityAttrs) {
            String activityName = activityAttr.getName();
            ActivityEntry existedActivity = activities.get(activityName);
            if (existedActivity != null) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 250) + activityName);
            }
        }
    }

    /**
     * Skipped entirely unless MiitHelper.isOutward() is true. The asset's JSON holds a string
     * field whose text is JSON, which in turn holds a string field whose text is JSON, which holds
     * the value checked. The method passes only when that innermost value is non-empty and differs
     * from a decoded rejected value; any other path reaches the problem below.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream configStream = null;
        try {
            configStream = context.getAssets().open(
                    StringDecoder.decode(new byte[]{}, 153));
            if (configStream != null) {
                BufferedReader bufferReader = new BufferedReader(
                        new InputStreamReader(configStream));
                String line;
                StringBuilder sb = new StringBuilder();
                // readLine drops line breaks, so the lines are joined directly before JSON
                // parsing.
                while ((line = bufferReader.readLine()) != null)
                    sb.append(line);
                String config = sb.toString();
                JSONObject assetInfo = new JSONObject(config);
                String outwardConfig = JsonParser.getString(assetInfo,
                        StringDecryptor.decodeString(new byte[]{}, 102));
                if (!TextUtils.isEmpty(outwardConfig)) {
                    JSONObject outward = new JSONObject(outwardConfig);
                    String innerConfig = JsonParser.getString(outward,
                            StringDecoder.decode(new byte[]{}, 198));
                    if (!TextUtils.isEmpty(innerConfig)) {
                        JSONObject innerJson = new JSONObject(innerConfig);
                        String configValue = JsonParser.getString(innerJson,
                                StringDecryptor.decodeString(new byte[]{}, 78));
                        String rejectedValue = StringDecryptor
                                .decodeString(new byte[]{}, 112);
                        if (!TextUtils.isEmpty(configValue)
                                && !configValue.equals(rejectedValue)) {
                            return;
                        }
                    }
                }
                // Reached when either nested field is empty, or the innermost value is empty or
                // equal to the rejected value.
                problems.add(StringDecoder.decode(new byte[]{}, 1));
            } else {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 83));
            }
        } catch (IOException e) {
            // An I/O error is logged, and it adds a problem only if the open itself failed; a
            // failure while reading leaves problems unchanged.
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 20),
                    StringDecoder.decode(new byte[]{}, 190), e);
            if (configStream == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 92));
            }
        } catch (JSONException e) {
            // A malformed JSON text is only logged and adds no problem.
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 162),
                    StringDecoder.decode(new byte[]{}, 227), e);
        } finally {
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * <p/>
     * 对比Filter的不同：
     * (1) ActionList
     * (2) CategoryList.
     * (3) SchemeList.
     * (4) AuthorityList（Host）.
     * (5) PathList.
     * 若两个Filter中的属性在最终都能彼此匹配，即表示满足要求。
     */
    private void checkFilterDifferences(ArrayList<IntentFilter> filters1,
                                        ArrayList<IntentFilter> filters2,
                                        String activityName) {

        // Both sides start as copies and shrink as filters find an equivalent. Any leftover on
        // either side means the config and manifest filter sets differ for this activity.
        ArrayList<IntentFilter> remainedFilters1 = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> remainedFilters2 = new ArrayList<IntentFilter>();
        int filters1Count = filters1.size();
        int filters2Count = filters2.size();
        // If one side is empty, everything on the other side is left over. Two empty lists produce
        // no problem.
        if (filters1Count == 0) {
            remainedFilters2.addAll(filters2);
        } else if (filters2Count == 0) {
            remainedFilters1.addAll(filters1);
        } else {
            remainedFilters1.addAll(filters1);
            remainedFilters2.addAll(filters2);
            // Each config filter is compared with every manifest filter, and each match is removed
            // from the manifest leftovers, so one config filter can clear several equal manifest
            // filters. Example: config [A,B], manifest [A'] where A matches A'. A' and A are
            // removed, B matches nothing, and [B] remains, giving a problem.
            for (int i = 0; i < filters1Count; i++) {
                IntentFilter currFilter1 = filters1.get(i);
                boolean canMatch = false;
                for (int j = 0; j < filters2Count; j++) {
                    IntentFilter currFilter2 = filters2.get(j);
                    if (filtersMatch(currFilter1, currFilter2)) {
                        canMatch = true;
                        remainedFilters2.remove(currFilter2);
                    }
                }
                if (canMatch) {
                    remainedFilters1.remove(currFilter1);
                }
            }
        }
        // A single message per activity, whichever side had leftovers.
        if ((remainedFilters2.size() > 0) || (remainedFilters1.size() > 0)) {
            String errMsg = StringDecoder.decode(new byte[]{}, 238) + activityName;
            problems.add(errMsg);
        }
    }

    /**
     * 判断两个Filter是否能够互相匹配，即等价
     */
    private boolean filtersMatch(IntentFilter filter1, IntentFilter filter2) {
        // Parts 0 to 4 are actions, categories, data schemes, authorities and paths, as selected
        // in filterPartMatches. The first part that differs ends the comparison.
        if (!filterPartMatches(filter1, filter2, 0)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 1)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 2)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 3)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 4)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean filterPartMatches(IntentFilter filter1, IntentFilter filter2,
                                      int partIndex) {
        // The counts must be equal first. Then each value of filter1 needs at least one equal
        // value in filter2. Example: actions [a,a] and [a,b] have equal counts and each a is
        // found, so this part returns true.
        int count1 = 0, count2 = 0;
        if (partIndex == 0) {
            count1 = filter1.countActions();
            count2 = filter2.countActions();
        } else if (partIndex == 1) {
            count1 = filter1.countCategories();
            count2 = filter2.countCategories();
        } else if (partIndex == 2) {
            count1 = filter1.countDataSchemes();
            count2 = filter2.countDataSchemes();
        } else if (partIndex == 3) {
            count1 = filter1.countDataAuthorities();
            count2 = filter2.countDataAuthorities();
        } else if (partIndex == 4) {
            count1 = filter1.countDataPaths();
            count2 = filter2.countDataPaths();
        }
        if (count1 != count2) {
            return false;
        }
        // Values are fetched inside the inner loop, so val1 is reread for each m. When both counts
        // are 0, neither loop runs and the part matches.
        for (int i = 0; i < count1; i++) {
            String val1 = null;
            boolean matched = false;
            for (int m = 0; m < count2; m++) {
                String val2 = null;
                if (partIndex == 0) {
                    val1 = filter1.getAction(i);
                    val2 = filter2.getAction(m);
                } else if (partIndex == 1) {
                    val1 = filter1.getCategory(i);
                    val2 = filter2.getCategory(m);
                } else if (partIndex == 2) {
                    val1 = filter1.getDataScheme(i);
                    val2 = filter2.getDataScheme(m);
                } else if (partIndex == 3) {
                    // Authorities are compared by host only; ports are not compared.
                    val1 = filter1.getDataAuthority(i).getHost();
                    val2 = filter2.getDataAuthority(m).getHost();
                } else if (partIndex == 4) {
                    // Paths are compared by their path string only, not by their pattern type.
                    val1 = filter1.getDataPath(i).getPath();
                    val2 = filter2.getDataPath(m).getPath();
                }
                if (val1.equals(val2)) {
                    matched = true;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It does not close the stream;
     * doTask's finally block does.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        return out.toByteArray();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     * A positive id therefore means a listed name is defined, and it is reported. Each of the
     * three lists is checked against its own decoded resource type.
     */
    private void checkResourceIdentifiers(AppConfig config) {
        ArrayList<String> firstNames = config.getFirstResourceNames();
        ArrayList<String> secondNames = config.getSecondResourceNames();
        ArrayList<String> thirdNames = config.getThirdResourceNames();
        for (String resName : firstNames) {
            if (context.getResources().getIdentifier(resName,
                    StringDecryptor.decodeString(new byte[]{}, 234),
                    context.getPackageName()) > 0) {
                problems.add(StringDecoder.decode(new byte[]{}, 249) + resName);
            }
        }
        for (String resName : secondNames) {
            if (context.getResources().getIdentifier(resName,
                    StringDecoder.decode(new byte[]{}, 30),
                    context.getPackageName()) > 0) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 67) + resName);
            }
        }
        for (String resName : thirdNames) {
            if (context.getResources().getIdentifier(resName,
                    StringDecoder.decode(new byte[]{}, 199),
                    context.getPackageName()) > 0) {
                problems.add(StringDecryptor.decodeString(new byte[]{}, 165) + resName);
            }
        }
    }

}
