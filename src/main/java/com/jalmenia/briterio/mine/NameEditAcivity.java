/*
 * A screen for editing a user name. Callers open it through startForResult, which puts the current
 * name in the "name" extra. initViews copies that extra into the text field. The clear icon
 * empties the field. The save action in the navigation bar returns the edited text in a "name"
 * extra before finishing.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;

public class NameEditAcivity extends BaseNavigationActivity {
    @BindView(R.id.name_edit)
    TextView tvNameEdit;

    @BindView(R.id.name_edit_x)
    ImageView ivClear;

    /**
     * The caller gets the result in its own onActivityResult under requestCode, and must read the
     * "name" extra from the returned data.
     */
    public static void startForResult(Activity activity, int requestCode, String name) {
        Intent intent = new Intent(activity, NameEditAcivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_edit);
        // Binding has to happen before initViews, because initViews writes to tvNameEdit and would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        initViews();

    }

    @OnClick(R.id.name_edit_x)
    protected void onClick(View v) {
        // Only the clear icon is routed here, so this id check always matches, and clearing leaves
        // an empty field.
        if (v.getId() == R.id.name_edit_x) tvNameEdit.setText("");

    }

    private void initViews() {
        String beforeName = getIntent().getStringExtra("name");
        tvNameEdit.setText(beforeName);
        navigationBar.setTitle("用户名");
        navigationBar.setTvRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentName = tvNameEdit.getText().toString();
                // only names longer than one character are returned
                if (!TextUtils.isEmpty(currentName) && currentName.length() > 1) {
                    Intent data = new Intent();
                    data.putExtra("name", currentName);
                    // When the text is too short, setResult is never called, so the caller
                    // receives Android's default RESULT_CANCELED with null data. For example, "A"
                    // has length 1 and is not returned.
                    setResult(Activity.RESULT_OK, data);
                }
                // finish runs on both branches, so pressing save always closes the screen whether
                // or not a result was set.
                finish();
            }
        });

    }
}
