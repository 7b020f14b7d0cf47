/*
 * Shows a full-screen dialog listing assignments fetched from the server PAGE_SIZE rows at a time.
 * Pull-to-refresh reloads page 1, and load-more asks for the page after the server's last reported
 * page until the shown count reaches the server total. All pages go through one observer, which
 * shares mNowPage, mAssignmentList and mAssignmentItems with the paging callbacks. Tapping an
 * active assignment shows a progress dialog and asks the server whether it may be uploaded. On
 * success it opens UploadTraditionAssignmentActivity and closes. The whole view is built in
 * setupDialog, which also requests the first page.
 */
package com.renvira.learnstudent.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.TraditionAssignment;
import com.renvira.applibrary.provider.TraditionAssignmentViewProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.UploadTraditionAssignmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TraditionAssignmentListFragment extends AppCompatDialogFragment implements DialogInterface.OnKeyListener{
    private XRecyclerView mAssignmentRecyclerView;
    private TextView mTitleTv;
    private View emptyView;
    private TextView emptyTv;
    private ProgressDialog mProgressDialog;
    /**
     * The last list answer, which supplies the server's current page and total for load-more. It
     * stays null until the first answer, and load-more does nothing before then.
     */
    private BaseListResponse<TraditionAssignment> mAssignmentList;
    /**
     * The page the next getAssignmentList call requests. It starts at 0 and refresh resets it to
     * 1. An answer while it is 0 or 1 is treated as a first page and replaces the list instead of
     * appending to it.
     */
    private int mNowPage = 0;
    /**
     * The same Items instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the list.
     */
    private Items mAssignmentItems = new Items();
    /**
     * Created on first use and reused afterwards.
     */
    private Toast mToast;
    private MultiTypeAdapter mAssignmentMultiTypeAdapter;
    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog window uses the app theme in normal style, which gives it the full-screen
        // look.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View root = LayoutInflater.from(dialog.getContext()).inflate(R.layout.fragment_tradition_assignment_list, null);
        mAssignmentRecyclerView = root.findViewById(R.id.assignment_recyclerView);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        mTitleTv = root.findViewById(R.id.toolbar_title);
        mTitleTv.setText(R.string.upload_assignment);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initEmptyView(root);
        // Tapping the empty view retries the request for the current mNowPage.
        if (emptyView != null){
            mAssignmentRecyclerView.setEmptyView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAssignmentList();
                }
            });
        }
        initAssignment();
        initProgressDialog();
        getAssignmentList();
        // The window animation is set only when the window and its attributes exist.
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            //dialog出来和消失使用的动画
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimRightInAndOut;
        }

        dialog.setContentView(root);
        dialog.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key closes the dialog on key release. false is returned for every key, so none
        // is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return false;
    }

    private void initEmptyView(View root) {
        emptyView = root.findViewById(R.id.dialog_layout_empty);
        emptyTv = root.findViewById(R.id.dialog_empty_tv);
    }

    private void initProgressDialog() {
        // Created once with a fixed message. The show and hide helpers check isShowing, so
        // repeated calls to either one change nothing.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getResources().getString(R.string.prompt_checking_assignment_status));
    }

    private void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initAssignment() {
        mAssignmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAssignmentRecyclerView.setRefreshProgressStyle(22);
        mAssignmentMultiTypeAdapter = new MultiTypeAdapter();
        // Row taps go to listener below.
        mAssignmentMultiTypeAdapter.register(TraditionAssignment.class, new TraditionAssignmentViewProvider(listener));
        mAssignmentRecyclerView.setAdapter(mAssignmentMultiTypeAdapter);
        mAssignmentMultiTypeAdapter.setItems(mAssignmentItems);
        mAssignmentMultiTypeAdapter.notifyDataSetChanged();
        // Both callbacks end their spinner right away, since the request answers asynchronously.
        mAssignmentRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Offline, mNowPage is left unchanged and only a toast appears.
                if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                    mNowPage = 1;
                    getAssignmentList();
                } else {
                    showToast(getResources().getString(R.string.error_net2));
                }

                mAssignmentRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Worked example with a total of 23 and page 1 loaded (10 items): load-more reads
                // nowpage 1 and requests page 2. It then requests page 3, which brings the count
                // to 23, and after that the already-at-end toast appears. The count includes only
                // rows kept by the observer.
                if (mAssignmentList != null) {
                    if (mAssignmentItems.size() > 0 && mAssignmentItems.size() >= mAssignmentList.getTotal()) {
                        showToast(getResources().getString(R.string.already_footer_2));
                    } else {
                        mNowPage = mAssignmentList.getNowpage();
                        mNowPage++;
                        getAssignmentList();
                    }

                }
                mAssignmentRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Only the item overload acts. The position-only overload is empty.
     */
    private OnItemClickListener listener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, final Object item, int position) {
            if (item instanceof TraditionAssignment){
                final TraditionAssignment assignment = (TraditionAssignment) item;
                // Inactive assignments are refused locally with a toast and no request.
                if (!assignment.isActive()){
                    showToast("试卷现在不是开考状态");
                    return;
                }
                // Shown before the network check, so the offline branch below must hide it again.
                showProgressDialog();

                if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                    Observer<BaseResponse> observer = new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            hideProgressDialog();
                            // On success the upload screen gets the assignment id as "itemId" and
                            // this dialog closes, unless it was closed during the check. Otherwise
                            // the server's message is shown and the dialog stays open.
                            if (response.resultSuccess()) {
                                if (!isAdded()) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), UploadTraditionAssignmentActivity.class);
                                intent.putExtra("itemId", assignment.getId());
                                startActivity(intent);
                                dismiss();
                            } else {
                                showToast(response.getErrMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed check closes this dialog and shows the error text if there
                            // is one.
                            dismiss();
                            hideProgressDialog();
                            if (e != null) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    // The server check is keyed by the assignment id and sent with freshly signed
                    // parameters.
                    HttpMethods.getInstance().checkUploadTraditionAssignment(observer, assignment.getId(), HttpMethods.getNewSignParams(getContext()));
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.error_net2));
                }
            }
        }

        @Override
        public void OnItemClick(View view, int position) {

        }
    };

    private void showToast(String msg) {
        // The method returns silently while the fragment is being removed or is detached, when
        // there is no context, or when the message is null or empty.
        if (isRemoving() || isDetached() || getContext() == null || TextUtils.isEmpty(msg)) return;

        // One Toast is reused and only its text is replaced, so a quick run of messages replaces
        // each other instead of queuing.
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * A single observer serves every page request.
     */
    private Observer<BaseListResponse<TraditionAssignment>> assignmentListObserver = new Observer<BaseListResponse<TraditionAssignment>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<TraditionAssignment> traditionAssignmentBaseListResponse) {
            mAssignmentList = traditionAssignmentBaseListResponse;
            List<TraditionAssignment> list = traditionAssignmentBaseListResponse.getRows();
            if (list != null && list.size() > 0) {
                if (mNowPage <= 1) {
                    mAssignmentItems.clear();
                }
                for (TraditionAssignment assignment : list) {
                    // Rows with a null or empty name are skipped and never shown.
                    if (assignment.getName() != null && !assignment.getName().isEmpty()) {
                        mAssignmentItems.add(assignment);
                    }
                }

                if (mAssignmentMultiTypeAdapter != null) {
                    mAssignmentMultiTypeAdapter.notifyDataSetChanged();
                }
                emptyTv.setText(R.string.requesting_data);
                // The empty view is hidden whenever rows arrived, and its text goes back to the
                // requesting-data string.
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                // A first page with no rows means nothing is left, so earlier rows go too.
                if (mNowPage <= 1) {
                    mAssignmentItems.clear();
                    mAssignmentMultiTypeAdapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(View.VISIBLE);
                emptyTv.setText("暂无可上传的试卷");
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors only show a toast. The list, mAssignmentList and the empty view keep their
            // previous state.
            if (e != null) {
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Requests page mNowPage of PAGE_SIZE rows with freshly signed parameters. Offline, it only
     * shows a toast and makes no request.
     */
    public void getAssignmentList() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getTraditionAssignmentList(assignmentListObserver, mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }
}
