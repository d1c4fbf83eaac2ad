/*
 * Picks a tag and returns it to the activity that started it for a result. Suggestions load for an
 * empty keyword at start and again on every text change, filling a list shared with
 * SubjectAdapter. Tapping a suggestion, or pressing Done with non-blank text, puts the tag in the
 * result under "subject" with RESULT_OK and then finishes; cancel finishes with RESULT_CANCELED.
 */
package com.jalmenia.briterio.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.response.SuggestionResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.clock.AppServices;
import app.api.SearchApi;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import app.video.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchSubjectActivity extends BaseActivity implements View.OnClickListener {

@BindView(R.id.search_tv_cancel)
protected TextView tvCancel;
@BindView(R.id.search_recycler_view)
protected SuperRecyclerView recyclerView;
@BindView(R.id.search_edit)
protected EditText edSearch;

private SubjectAdapter suggestionAdapter;
/**
 * The adapter keeps this same list object, so updateSuggestions changes its contents in place
 * instead of assigning a new list.
 */
private List<SuggestionResp.Suggestion> suggestions = new ArrayList<>();

public static void startForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, SearchSubjectActivity.class);
    activity.startActivityForResult(intent, requestCode);
}

/**
 * Example: "travel" becomes "#travel#"; null or empty gives an empty string.
 */
public static String wrapTag(String tagName) {
    return TextUtils.isEmpty(tagName) ? "" : "#" + String.format("%s#", tagName);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_subject);
    ButterKnife.bind(this);
    setupViews();
    // Suggestions appear before the user types anything.
    loadSuggestions("");
}

private void setupViews() {
    tvCancel.setOnClickListener(this);
    suggestionAdapter = new SubjectAdapter(suggestions, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof SuggestionResp.Suggestion) {
                String tanName = ((SuggestionResp.Suggestion) v.getTag()).getTagName();
                // The result must be set before finish so it reaches the caller.
                returnSubject(tanName);
                finish();
            }
        }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(suggestionAdapter);

    edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean consumed = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The trimmed text is returned. Whitespace-only input still uses up the Done
                // action, but the screen stays open.
                String tag = edSearch.getText().toString();
                if (!TextUtils.isEmpty(tag.trim())) {
                    returnSubject(tag.trim());
                    finish();
                }
                consumed = true;
            }
            return consumed;
        }
    });
    edSearch.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit enqueues a separate request, and the list shows whichever reply is applied
            // last.
            loadSuggestions(s.toString());
        }
    });
}

@Override
public void onClick(View v) {
    if (v.getId() == R.id.search_tv_cancel) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

}


private void loadSuggestions(String keywords) {
    SearchApi dataService = AppServices.getSearchApi();

    ServiceCall<ResponseBase<SuggestionResp>> call = dataService.suggestTags(keywords.trim());

    call.enqueue(new ServiceCallback<ResponseBase<SuggestionResp>>() {
        @Override
        public void onResponse(ServiceCall<ResponseBase<SuggestionResp>> call, ServiceResponse<ResponseBase<SuggestionResp>> response) {
            // A failed call, a missing body or missing data leaves the current list unchanged.
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                updateSuggestions(response.body().getData().getSuggestions());
            }
        }

        @Override
        public void onFailure(ServiceCall<ResponseBase<SuggestionResp>> call, Throwable t) {

        }
    });
}

private void updateSuggestions(List<SuggestionResp.Suggestion> respList) {
    // Clearing and then adding replaces the contents, so suggestions from earlier keywords never
    // build up.
    suggestions.clear();
    suggestions.addAll(respList);
    suggestionAdapter.notifyDataSetChanged();
}

private void returnSubject(String subjet) {
    Intent data = new Intent();
    // The caller reads the chosen tag from the returned intent under the key "subject".
    data.putExtra("subject", subjet);
    setResult(RESULT_OK, data);
}

}
