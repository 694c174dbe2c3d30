/*
 * Collects a repair report. The applicant details come from the saved user, and the user picks a
 * building and floor from a fixed list, types a description and attaches up to three pictures
 * before confirming. findViewById wires the views and builds the building list. initData fills the
 * request object with the user fields, and onClick validates the input and copies location,
 * description and picture URLs into that same RepairParam before the confirm popup hands it to the
 * presenter. The picture adapter's data list is the one store of attached pictures, and each
 * callback that adds to or replaces it also toggles the add-picture tile and the picture strip.
 */
package com.alverel.wisdomfactory.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity;
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener;
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration;
import com.alverel.wisdomfactory.framework.bean.UserInfo;
import com.alverel.wisdomfactory.framework.utils.DensityUtils;
import com.alverel.wisdomfactory.framework.utils.PhotoUtils;
import com.alverel.wisdomfactory.framework.utils.StringUtils;
import com.alverel.wisdomfactory.framework.utils.ToastUtils;
import com.alverel.wisdomfactory.framework.utils.UserUtil;
import com.alverel.wisdomfactory.framework.widget.CommitPopup;
import com.alverel.wisdomfactory.framework.widget.PhotoPickDialog;
import com.alverel.wisdomfactory.main.R;
import com.alverel.wisdomfactory.main.adapter.SelectPicAdapter;
import com.alverel.wisdomfactory.main.bean.BuildingBean;
import com.alverel.wisdomfactory.main.bean.RepairParam;
import com.alverel.wisdomfactory.main.bean.StoryBean;
import com.alverel.wisdomfactory.main.widget.BuildingSelectPopup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import skin.support.content.res.SkinCompatResources;

/**
 * Routed screen that implements the presenter's view callbacks and listens for scroll changes on
 * its form so the keyboard can be hidden.
 */
@Route(path = "/moudle_main/repari")
public class RepairActivity extends AbsMvpActivity<PhotoUploadPresenter> implements DormitoryView, View.OnScrollChangeListener {

    RecyclerView picturesView;
    Toolbar toolbar;
    TextView toolbarTitle;

    /**
     * Created in initData with the applicant fields and completed in onClick just before the
     * confirm popup; the presenter is given this same instance.
     */
    private RepairParam repairParam;
    /**
     * Created lazily in findViewById; checkPermissionAndPickPicture relies on it being non-null.
     */
    private RxPermissions permissions;
    private EditText descriptionEdit;
    private SelectPicAdapter pictureAdapter;
    /**
     * Filled once in findViewById and passed to the building picker each time it opens.
     */
    private List<BuildingBean> buildings = new ArrayList<>();
    private ScrollView scrollView;

    /**
     * Last confirmed picker selection, with -1 meaning none. The indexes and names are all handed
     * back to the picker so it opens on the previous choice, and the names are what submission
     * checks and joins into the location.
     */
    int buildingIndex = -1;
    int floorIndex = -1;
    String buildingName = "";
    String floorName = "";



    @Override
    protected boolean useDefaultTitleBar() {
        return false;
    }

    @Override
    protected void findViewById() {
        // The null check keeps a single RxPermissions instance if this method runs more than once.
        if (permissions==null){
            permissions = new RxPermissions(this);
        }
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView_repair);
        scrollView.setOnScrollChangeListener(this);
        initToolbar(toolbar, toolbarTitle, true, true);
        // 楼宇及其可选楼层
        StoryBean storyBean1 = new StoryBean("1层", false);
        StoryBean storyBean2 = new StoryBean("2层", false);
        StoryBean storyBean3 = new StoryBean("3层", false);
        StoryBean storyBean4 = new StoryBean("4层", false);
        StoryBean storyBean5 = new StoryBean("5层", false);
        StoryBean storyBean6 = new StoryBean("6层", false);
        StoryBean storyBean7 = new StoryBean("7层", false);
        StoryBean storyBean8 = new StoryBean("无", false);
        // Each building gets its own list, but the StoryBean objects are shared: the first-floor
        // entry is the same object in six lists, so a change to its flag shows up in all of them.
        // The last list holds only the entry meaning no floor.
        ArrayList<StoryBean> storys1 = new ArrayList<>();
        ArrayList<StoryBean> storys2 = new ArrayList<>();
        ArrayList<StoryBean> storys3 = new ArrayList<>();
        ArrayList<StoryBean> storys4 = new ArrayList<>();
        ArrayList<StoryBean> storys5 = new ArrayList<>();
        ArrayList<StoryBean> storys6 = new ArrayList<>();
        ArrayList<StoryBean> storys7 = new ArrayList<>();
        storys1.add(storyBean1);
        storys1.add(storyBean2);
        storys1.add(storyBean3);
        storys1.add(storyBean4);
        storys1.add(storyBean5);
        storys1.add(storyBean6);

        storys2.add(storyBean1);
        storys2.add(storyBean2);
        storys2.add(storyBean3);

        storys3.add(storyBean1);
        storys3.add(storyBean2);
        storys3.add(storyBean3);
        storys3.add(storyBean4);
        storys3.add(storyBean5);
        storys3.add(storyBean6);
        storys3.add(storyBean7);

        storys4.add(storyBean1);
        storys4.add(storyBean2);
        storys4.add(storyBean3);
        storys4.add(storyBean4);

        storys5.add(storyBean1);

        storys6.add(storyBean1);
        storys6.add(storyBean2);

        storys7.add(storyBean8);

        // This order fixes the indexes stored in buildingIndex; the last entry's name is the one
        // onClick exempts from the floor check.
        buildings.add(new BuildingBean("后勤楼", false, storys1));
        buildings.add(new BuildingBean("生产车间", false, storys2));
        buildings.add(new BuildingBean("研发楼", false, storys3));
        buildings.add(new BuildingBean("中央仓库", false, storys4));
        buildings.add(new BuildingBean("原辅料库", false, storys5));
        buildings.add(new BuildingBean("动力楼", false, storys6));
        buildings.add(new BuildingBean("其他", false, storys7));



        setTitle(R.string.str_title_repair);
        findViewById(R.id.cstl_select_pic).setOnClickListener(this);
        findViewById(R.id.ll_repair_type).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        descriptionEdit = findViewById(R.id.et_description);
        picturesView = findViewById(R.id.rc_select_pic);
        // The adapter starts empty. Its data list holds picture URLs or paths, and the callbacks
        // below change it directly and then call notifyDataSetChanged.
        pictureAdapter = new SelectPicAdapter(new ArrayList<>());
        picturesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picturesView.addItemDecoration(new ColorDividerDecoration(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(this, 16.0F), getResources().getColor(R.color.cffffff)));
        picturesView.setAdapter(pictureAdapter);
        // The delete icon asks for confirmation before removing. Tapping the picture opens the
        // image viewer at that position with every attached URL, started for a result with request
        // code 3.
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                deletePicture(position);

            } else if (view.getId()==R.id.iv_pic){
                ARouter.getInstance().build("/moudle_main/big_image_watch")
                        .withInt("position", position)
                        .withStringArrayList("urls", (ArrayList) pictureAdapter.getData())
                        .navigation(this,3);
            }
        });

        // Only afterTextChanged does work: it shows the current length against 100, so typing
        // "abc" shows 3/100 and an empty field shows 0/100.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())){
                    ((TextView)findViewById(R.id.tv_input_count)).setText("0/100");
                }else {
                    ((TextView)findViewById(R.id.tv_input_count)).setText(s.toString().length()+"/100");
                }
            }
        });


    }

    /**
     * 删除图片
     * @param position
     */
    private void deletePicture(int position){
        // In this popup the tv_back_home view acts as confirm and tv_look as cancel. Back press
        // and outside taps are turned off after showing, so only those two views close it.
        CommitPopup popup =new CommitPopup(this, "","是否确定删除图片 ?","取消","");
        popup.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view, Object... extras) {
                if (view.getId()==R.id.tv_back_home){
                    // Removes the entry at the position captured when the delete icon was tapped.
                    // The add tile is shown again once fewer than three remain, so going from 3
                    // pictures to 2 restores it.
                    pictureAdapter.getData().remove(position);
                    pictureAdapter.notifyDataSetChanged();
                    if (pictureAdapter.getData().size()<3){
                        findViewById(R.id.cstl_select_pic).setVisibility(View.VISIBLE);
                    }
                    popup.dismiss();
                }
                else if (view.getId()==R.id.tv_look){
                    popup.dismiss();
                }
            }
        });
        popup.showPopupWindow();
        popup.setBackPressEnable(false);
        popup.setOutSideDismiss(false);
    }

    /**
     * Each call builds a new picker, seeded with the building list and the last confirmed indexes
     * and names.
     */
    private void showBuildingPicker(){
        BuildingSelectPopup popup =new BuildingSelectPopup(this);
        popup.bindSelection((ArrayList<BuildingBean>)buildings,buildingIndex,floorIndex,buildingName,floorName);
        popup.showPopupWindow();
        // On confirm the four selection fields are overwritten. The location label then shows the
        // building and floor names joined together, switched to the main text color.
        popup.setPopOnConfirmListener(new BuildingSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(int selectBuildingIndex,int selecFloorIndex, @Nullable String selectedBuilding, @Nullable String selectedFloor) {
                Log.d(TAG, "onConfirm: ----"+selectBuildingIndex+"===="+selecFloorIndex+"----"+selectedBuilding+"==="+selectedFloor);
                buildingIndex = selectBuildingIndex;
                floorIndex = selecFloorIndex;
                buildingName = selectedBuilding;
                floorName = selectedFloor;
                ((TextView)findViewById(R.id.tv_repair_building)).setText(buildingName+floorName);
                ((TextView)findViewById(R.id.tv_repair_building)).setTextColor(SkinCompatResources.getColor(RepairActivity.this, R.color.text_main_color));
            }

        });
    }
    
    @Override
    protected void initActions() {
    }

    @Override
    public void showContent(String url) {
        // Appends one URL. The add tile is hidden when the count equals 3 and the strip only at 0,
        // so adding a third picture hides the tile.
        pictureAdapter.getData().add(url);
        pictureAdapter.notifyDataSetChanged();
        if (pictureAdapter.getData().size() == 3) {
            findViewById(R.id.cstl_select_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cstl_select_pic).setVisibility(View.VISIBLE);
        }
        if (pictureAdapter.getData().size()==0){
            findViewById(R.id.rc_select_pic).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rc_select_pic).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        // Applies the immersive bar as a side effect before the layout resource id is returned.
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply();
        return R.layout.activity_repair;
    }

    @Override
    protected void initData() {
        // getSavedUserInfo() is dereferenced directly, so a logged-in user must be present when this
        // screen opens.
        repairParam = new RepairParam();
        // Copies department id and name, phone, id and name into the request, and shows name,
        // department and phone on the form.
        UserInfo userInfo = UserUtil.getSavedUserInfo();
        repairParam.setApplicantDepartmentId(userInfo.getDepartmentId());
        repairParam.setApplicantDepartmentName(userInfo.getDepartmentName());
        repairParam.setApplicantPhoneNumber(userInfo.getPhoneNumber());
        repairParam.setApplicantId(userInfo.getId());
        repairParam.setApplicantName(userInfo.getName());
        ((TextView)findViewById(R.id.tv_repair_name)).setText(userInfo.getName());
        ((TextView)findViewById(R.id.tv_repair_department)).setText(userInfo.getDepartmentName());
        ((TextView)findViewById(R.id.tv_repair_phone)).setText(userInfo.getPhoneNumber());
    }

    @Override
    public void showDormitory(String roomId) {
        // Shows the success toast, opens the commit-success screen with origin value 3, and
        // finishes this form so it leaves the back stack.
        ToastUtils.show("提交成功");
        ARouter.getInstance().build("/moudle_main/commit_success")
                .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 3).navigation();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch hides the keyboard first. The add tile re-checks the limit of 3 before
        // asking for permissions.
        if (v.getId() == R.id.cstl_select_pic) {
            hideKeyboard();
            if (pictureAdapter.getData().size()==3){
                ToastUtils.show("最多选3张照片哟");
                return;
            }
            checkPermissionAndPickPicture();
        }else if (v.getId()==R.id.btn_submit){
            hideKeyboard();
            // Checks run in this order: a building, then a floor unless the building is the last
            // entry in the list, then a description that is not blank after trimming. The first
            // failure shows a toast and stops.
            if (StringUtils.isEmpty(buildingName)){
                ToastUtils.show("请选择故障楼宇");
                return;
            }
            if (!buildingName.equals("其他")&&StringUtils.isEmpty(floorName)){
                ToastUtils.show("请选择故障楼层");
                return;
            }
            if (StringUtils.isEmpty(descriptionEdit.getText().toString().trim())){
                ToastUtils.show("请填写故障描述");
                return;
            }

            // The location is the plain concatenation of the two names, so for the floorless
            // building it is just the building name when floorName is empty.
            repairParam.setLocation(buildingName+floorName);
            repairParam.setFailureDescription(descriptionEdit.getText().toString().trim());
            // Joins the pictures with semicolons and no trailing separator: [a, b, c] becomes
            // "a;b;c", one picture gives "a", and none gives an empty string.
            StringBuilder url = new StringBuilder();
            for (int i = 0; i < pictureAdapter.getData().size(); i++) {
                if (pictureAdapter.getData().size() - 1 == i) {
                    url.append(pictureAdapter.getData().get(i));
                } else {
                    url.append(pictureAdapter.getData().get(i)).append(";");
                }
            }
            repairParam.setPictureUrls(url.toString());
            // Nothing is sent here; only the confirm popup's tv_back_home click passes repairParam
            // to the presenter.
            showSubmitConfirm();

        } else if (v.getId()==R.id.ll_repair_type){
            hideKeyboard();
            showBuildingPicker();
        }


    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll of the form closes the keyboard.
        hideKeyboard();
    }

    @Override
    protected void closeActivity() {
        finish();
    }

    @Override
    public void showSelectedIds(List<String> selectedIds) {
        // Appends a batch of entries, then applies the same tile and strip visibility rules as
        // showContent.
        pictureAdapter.getData().addAll(selectedIds);
        pictureAdapter.notifyDataSetChanged();
        if (pictureAdapter.getData().size() == 3) {
            findViewById(R.id.cstl_select_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cstl_select_pic).setVisibility(View.VISIBLE);
        }
        if (pictureAdapter.getData().size()==0){
            findViewById(R.id.rc_select_pic).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rc_select_pic).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserList(ArrayList<String> mediaSelectPaths) {
        // Replaces the whole list with the given paths instead of appending, then applies the same
        // tile and strip visibility rules.
        pictureAdapter.getData().clear();
        pictureAdapter.getData().addAll(mediaSelectPaths);
        pictureAdapter.notifyDataSetChanged();
        if (pictureAdapter.getData().size() == 3) {
            findViewById(R.id.cstl_select_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cstl_select_pic).setVisibility(View.VISIBLE);
        }
        if (pictureAdapter.getData().size()==0){
            findViewById(R.id.rc_select_pic).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rc_select_pic).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndPickPicture() {
        // requestEachCombined emits one combined Permission. It is granted only when all three
        // permissions are. If not, the rationale flag is set when at least one denial can still be
        // asked again, which gives the short toast; the last branch covers permanent denial and
        // points to the settings screen.
        permissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Throwable {
                        if (permission.granted) {
                            PhotoPickDialog pickDialog = new PhotoPickDialog(RepairActivity.this);
                            pickDialog.show();
                            pickDialog.setOnPhotoChoiceListener(new PhotoPickDialog.OnPhotoChoiceListener() {
                                @Override
                                public void onPhotoChoice(Boolean isAlbum) {
                                    // Album picking is limited to the free slots, so with one
                                    // picture attached up to 2 more can be chosen. The camera path
                                    // goes through the presenter. Both paths re-check the cap of 3
                                    // first.
                                    if (isAlbum) {
                                        if (pictureAdapter.getData().size()==3){
                                            ToastUtils.show("最多选3张照片哟");
                                            return;
                                        }
                                        PhotoUtils.pickPictures(RepairActivity.this,3-pictureAdapter.getData().size());
                                    } else {
                                        if (pictureAdapter.getData().size()==3){
                                            ToastUtils.show("最多选3张照片哟");
                                            return;
                                        }
                                        getPresenter().openCamera(RepairActivity.this);
                                    }
                                }
                            });
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(RepairActivity.this, "您已拒绝权限申请", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RepairActivity.this, "您已拒绝权限申请，请前往设置>应用管理>权限管理打开权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @NonNull
    @Override
    protected PhotoUploadPresenter createPresenter(Context context) {
        return new PhotoUploadPresenter(context);
    }

    private void showSubmitConfirm(){
        // Uses the same confirm and cancel ids as the delete popup. Confirming calls submitParam
        // with the request completed in onClick, then closes the popup.
        CommitPopup popup =new CommitPopup(this, "","确认提交该报修信息吗？","取消","确定");
        popup.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view, Object... extras) {
                if (view.getId()==R.id.tv_back_home){
                    getPresenter().submitParam(repairParam);
                    popup.dismiss();
                }
                else if (view.getId()==R.id.tv_look){
                    popup.dismiss();
                }
            }
        });
        popup.showPopupWindow();
        popup.setBackPressEnable(false);
        popup.setOutSideDismiss(false);
    }

}
