/*
 * Lists the user's shipping addresses in one of two modes, chosen by the "picker" extra. In picker
 * mode a tapped address is returned to the caller; otherwise tapping an address opens it for
 * editing. Adding and editing both go through AddressAddActivity with request code 10, and
 * onActivityResult either returns that result at once in picker mode or reloads the list. The
 * select icon on a row marks that address as default through modifyAddress and reloads the list on
 * success.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.adapter.AddressAdapter;
import app.clock.AppServices;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.AddressListResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import com.jalmenia.briterio.util.ToastUtil;

public class AddressMgrActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.addr_recycler_view)
    protected SuperRecyclerView recycler;

    private AddressAdapter adapter;
    /**
     * Read from the intent in initViews. start always sets it, so a launch by any other route
     * leaves it false and the screen acts as a plain manager.
     */
    private boolean isPicker;

    /**
     * Launches in picker mode; the chosen address comes back with RESULT_OK in the "address"
     * extra.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressMgrActivity.class);
        intent.putExtra("picker", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_mgr);
        ButterKnife.bind(this);

        initViews();
        loadAddresses();
    }

    /**
     * Rows carry their address in the clicked view's tag, so a click on a view without an
     * AddressInfo tag does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navigation_tv_right) {
            AddressAddActivity.start(this, null, 10);
        } else if (v.getId() == R.id.addr_iv_select) {
            if (v.getTag() instanceof AddressInfo) {
                setDefaultAddress((AddressInfo) v.getTag());
            }
        } else {
            if (v.getTag() instanceof AddressInfo) {
                if (isPicker) {
                    setResultAddress((AddressInfo) v.getTag());
                    finish();
                } else {
                    AddressAddActivity.start(this, (AddressInfo) v.getTag(), 10);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the add/edit screen (request 10) that ended with RESULT_OK are
        // handled, so backing out of the editor changes nothing here.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (isPicker) {
                // In picker mode a newly added or edited address counts as the pick, without going
                // back to the list.
                setResultAddress((AddressInfo) data.getParcelableExtra("address"));
                finish();
            } else {
                loadAddresses();
            }
        }
    }

    private void initViews() {
        isPicker = getIntent().getBooleanExtra("picker", false);
        navigationBar.setTitle("收货地址管理");
        navigationBar.setTvRight("添加", this);

        adapter = new AddressAdapter();
        adapter.setItemClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * Fetches the full list and replaces the adapter items. A null data payload leaves the current
     * items on screen.
     */
    private void loadAddresses() {
        AppServices.getUserApi().listAddresses(Empty.NULL).enqueue(new ToastResponseHandler<AddressListResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<AddressListResp> response) {
                showAddresses(response.getData());
            }

            @Override
            protected void onFinish() {
                dispatchPending();
            }
        });
    }

    private void showAddresses(AddressListResp resp) {
        if (resp != null) {
            adapter.setItems(resp.getAddresses());
        }
    }

    private void setDefaultAddress(AddressInfo address) {
        if (address != null) {
            // The flag is set on the tagged object itself before the request is sent; the list is
            // refreshed from the server only after success.
            address.setIsDefault(1);
            AppServices.getUserApi().modifyAddress(address).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    ToastUtil.show(AddressMgrActivity.this, "设置成功");
                    loadAddresses();
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    private void setResultAddress(AddressInfo addressInfo) {
        Intent data = new Intent();
        data.putExtra("address", addressInfo);
        setResult(Activity.RESULT_OK, data);
    }
}
