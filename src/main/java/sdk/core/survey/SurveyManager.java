package sdk.core.survey;

import android.content.Context;
import android.content.Intent;

import com.talrora.SurveyActivity;

import sdk.support.base.common.strings.TextDecoder;

/**
 * Opens the survey page and keeps its outcome: RESULT_NONE until the page answers, then
 * RESULT_DONE when the survey was completed or RESULT_NOT_DONE when it was left unfinished.
 */
public final class SurveyManager {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_DONE = 1;
    public static final int RESULT_NOT_DONE = 2;

    private static final SurveyManager INSTANCE = new SurveyManager();

    private volatile int resultState = RESULT_NONE;

    private SurveyManager() {
    }

    public static SurveyManager getInstance() {
        return INSTANCE;
    }

    /** Starts SurveyActivity on the url; the outcome of an earlier survey is forgotten. */
    public void openSurvey(Context context, String url) {
        resultState = RESULT_NONE;
        Intent intent = new Intent(context, SurveyActivity.class);
        // same extra key SurveyActivity reads
        intent.putExtra(TextDecoder.decode(new byte[]{}, 156), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onSurveyResult(boolean done) {
        resultState = done ? RESULT_DONE : RESULT_NOT_DONE;
    }

    public int getResultState() {
        return resultState;
    }
}
