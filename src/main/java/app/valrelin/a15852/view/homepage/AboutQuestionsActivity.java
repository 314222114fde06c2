/*
 * Fetches the question list once when the screen's data loads and shows each entry as a row whose
 * answer opens or closes on tap. The success path and the error path both go through
 * showQuestions, so the rows and the empty hint are always rebuilt in one place. A failed request
 * runs the callback's default error handling and then shows only the empty hint.
 */
package app.valrelin.a15852.view.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题：问题列表，点击问题展开或收起答案
 */
public class AboutQuestionsActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private LinearLayout questionsLayout;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_about_questions, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("常见问题");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        questionsLayout = (LinearLayout) findViewById(R.id.questions_ll);
        emptyTv = (TextView) findViewById(R.id.questions_empty_tv);
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getQuestionList(new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JSONArray questions = response.getJSONArray("questionList");
                // A reply without a "questionList" array counts as an empty list instead of
                // passing null on.
                showQuestions(questions == null ? new JSONArray() : questions);
            }

            @Override
            public void onError(ApiResponse response) {
                // The callback's default error handling runs first; the empty array then leaves
                // only the empty hint visible.
                super.onError(response);
                showQuestions(new JSONArray());
            }
        });
    }

    private void showQuestions(JSONArray questions) {
        // Clearing first means a second call replaces the rows instead of adding a duplicate set.
        questionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.optJSONObject(i);
            // Entries that are not JSON objects are skipped, but the numbering still uses i, so a
            // non-object at index 1 gives rows "1." and "3.".
            if (question == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.item_about_question, questionsLayout, false);
            // Declared final so the row's click listener can toggle this row's own answer view.
            final TextView answerTv = (TextView) row.findViewById(R.id.question_answer_tv);
            ((TextView) row.findViewById(R.id.question_title_tv)).setText((i + 1) + ". " + question.optString("question"));
            answerTv.setText(question.optString("answer"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap switches between VISIBLE and GONE, so the layout's initial
                    // visibility decides whether answers start open or closed.
                    answerTv.setVisibility(answerTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            questionsLayout.addView(row);
        }
        // Counts the rows actually added, so a list made only of non-object entries still shows
        // the empty hint.
        emptyTv.setVisibility(questionsLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
