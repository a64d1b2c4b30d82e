/*
 * Shows the user's events list. Downloaded events are loaded from AppDatabase first. When the user
 * is logged in and sync is enabled, the list is then reconciled with the server's reply, which can
 * remove, update or append rows. Every server reply arrives at HttpResult_Event, which chooses how
 * to parse it from the shared loading_type field, so that field has to be set before each request
 * is sent. Tapping a row opens a downloaded or not-yet-downloaded package screen. A long press
 * switches the action bar into a selection mode, where confirmed deletions clear local database
 * rows and send the deleted ids to the server.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Fragment_Sync_Yun_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;
import com.taltaro.gao.view_model.Fragment_Sync_Yun_Adapter;
import com.taltaro.gao.view_model.SyncYunItemClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的活动的模块
public class Fragment_Sync_Yun extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        HttpResultListener, SyncYunItemClickListener, ConfirmClickListener
{
    // 变量
    private boolean IS_LONG_PRESS_MODEL = false; // 是否另一种标题模式
    /**
     * Only read in onItemClick: while true, row taps in normal mode show a syncing toast instead
     * of opening a package screen.
     */
    private boolean IS_SYNC_LOADING = false; // 是否正在同步中

    /**
     * Chooses which branch of HttpResult_Event parses the next reply. It starts at 1, the same
     * value as CHECK_UPDATE.
     */
    private int loading_type = 1;
    /**
     * The three request kinds are plain ints compared with ==, so their values must stay distinct.
     * CHECK_UPDATE reconciles local rows against the server, GET_DOWNLOAD reads one package's
     * contents, and UPDATE loads the full server list when nothing is stored locally.
     */
    private int UPDATE = 3;
    private int CHECK_UPDATE = 1;
    private int GET_DOWNLOAD = 2;

    // 控件
    Activity mactivity;
    /**
     * Set in onCreate to the same host object as mactivity.
     */
    private Context mcontext;
    private View mview;

    /**
     * Loading overlay. It is hidden on every reply and in every setAdapter call.
     */
    RelativeLayout rl_wait; // 等待层控件
    private WaitingDialog dialog_wait;
    private RelativeLayout rl_nodata; // 无数据时的空布局

    /**
     * The one list that the adapter, the click handlers and onStart all read and change. initData
     * replaces it with the database result, and sync replies, deletions and onStart then edit it
     * in place.
     */
    ArrayList<Main_Event_Model> dataList;
    /**
     * Sent to syncMyExhibits. It holds one entry per downloaded event: its sync id (or "0") and
     * its event id. Entries are appended on each initData call.
     */
    private ArrayList<Fragment_Sync_Yun_Model> localList; // 本地已经存在的列表
    private ListView list; // 同步云列表
    private Fragment_Sync_Yun_Adapter myadapter; // list适配器
    /**
     * Shared by the row delete button and the action bar delete button. Each opens a new dialog
     * whose buttons come back to dialog_Normal_NoMessageClickListenerBtnOnClickListener.
     */
    private ConfirmDialog dialog; // 删除时，弹出来确认删除。

    private View mCustomView; // actionBar上面的view
    private ActionBar actionBar;

    private TextView tv_number;
    private Button btn_delete;
    private View view_done; // 完成按钮

    // 数据
    private UserModel muserModel;
    /**
     * Replaced by a new client for each request, always with this fragment as the result listener.
     */
    private EventApiClient httpRequest; // 网络请求
    // 下载数据包
    private EventDownloadTask mTask;

    /**
     * Event id of the last download tap. The GET_DOWNLOAD branch stores roles and starts the
     * download task under this id, so it must not change while that request is pending.
     */
    String eventid = "";
    /**
     * Row index of the last download tap on a row button.
     */
    int download_position = 0;
    private int index = 0;

    // 获取需要下载的资源
    private void getDornload(String eventid)
    {
        // Set before the request so that its reply is parsed as a package listing.
        loading_type = GET_DOWNLOAD;
        httpRequest = new EventApiClient(mactivity, this, null);
        // The request is keyed by the stored user's id and the event id. Its reply comes back
        // through HttpResult_Event.
        httpRequest.downloadEventPacket(PrefsStore
                        .getInstance(mcontext).loadUser(mcontext).getuserid(),
                null, eventid);
        PrefsStore.getInstance(mcontext).loadUser(mcontext).getuserid();
    }

    // 根据组织id，获取组织在list中的index位置
    final int getIndexOfId(String exhibitId,
                           ArrayList<Main_Event_Model> mlist)
    {
        // Stays 0 when no id matches, so a miss and a match in the first row give the same result.
        // The loop stops at the first match.
        int result = 0;
        for (int i = 0; i < mlist.size(); i++)
        {
            Main_Event_Model exhibit = mlist.get(i);
            if (exhibit.getexhibitId().equals(exhibitId))
            {
                result = i;
                break;
            }
        }

        return result;
    }

    // 初始化data
    final void initData()
    {
        // Reloads the stored user each time the data is initialised.
        muserModel = PrefsStore.getInstance(mcontext).loadUser(mcontext);
        // 获取本地已经存在的列表
        if (localList == null)
        {
            localList = new ArrayList<>();
        }
        if (dataList == null)
        {
            dataList = new ArrayList<>();
        }
        // 获取本地存在的列表
        {
            // Replaces any list created above with the stored downloads. Each stored row is
            // flagged as downloaded and mirrored into localList for the sync request.
            dataList = AppDatabase.getDownloads(mcontext);
            for (int i = 0; i < dataList.size(); i++)
            {
                Main_Event_Model model = dataList.get(i);
                model.setis_download(true);
                dataList.set(i, model);

                Fragment_Sync_Yun_Model snyc = new Fragment_Sync_Yun_Model();
                // A sync id that is null, empty, or contains "null" (for example the text "null")
                // is sent to the server as "0".
                if (model.getSnycId() == null
                        || model.getSnycId().equals("")
                        || model.getSnycId().contains("null"))
                {
                    snyc.setid("0");
                } else
                {
                    snyc.setid(model.getSnycId());
                }

                snyc.seteid(model.getexhibitId());
                localList.add(snyc);
            }
        }

        // 同步数据
        if (PrefsStore.getInstance(mcontext).getBoolean("login_status",
                mcontext)
                && AppConstants.syncEnabled)
        {
            // With no local rows, the reply is parsed as a full list (UPDATE). Otherwise it is
            // parsed as deletes, updates and news against the ids sent (CHECK_UPDATE).
            if (localList.size() == 0)
            {
                loading_type = UPDATE;
            } else
            {
                loading_type = CHECK_UPDATE;
            }
            // The sync request is sent only when login_status is true and AppConstants.syncEnabled
            // is set. Otherwise the list shows local data only.
            httpRequest = new EventApiClient(mcontext, this, null);
            httpRequest.syncMyExhibits(localList);
        }
    }

    // 初始化控件
    private void initView()
    {
        rl_wait = (RelativeLayout) mview.findViewById(R.id.rl_wait);
        rl_wait.setLongClickable(true);
        rl_nodata = (RelativeLayout) mview.findViewById(R.id.rl_nodata);
        list = (ListView) mview.findViewById(R.id.list);
        list.setOnItemLongClickListener(this);
        list.setOnItemClickListener(this);

        // Inflated once per view and reused each time selection mode is entered. Its done button,
        // counter and delete button all report to this fragment.
        mCustomView = mactivity.getLayoutInflater().inflate(
                R.layout.common_banner_top_namecardlist, null);

        view_done = mCustomView.findViewById(R.id.view_done);
        view_done.setOnClickListener(this);
        tv_number = (TextView) mCustomView.findViewById(R.id.tv_number);
        btn_delete = (Button) mCustomView.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
    }

    // 进入长按编辑模式
    private void into_long_model()
    {
        IS_LONG_PRESS_MODEL = true;
        // Shows only the custom view, hiding home and title, in a bar 50dp high.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mcontext, 50.0)));
        // Hides the search action while selecting. out_long_model turns the menu back on.
        this.setHasOptionsMenu(false);
    }

    // 退出长按编辑模式
    private void out_long_model()
    {
        IS_LONG_PRESS_MODEL = false;
        // Resets the counter and clears every selection flag before the redraw, so the next
        // selection starts from zero.
        tv_number.setText("0");
        for (int i = 0; i < dataList.size(); i++)
        {
            if (dataList.get(i).getis_select())
            {
                dataList.get(i).setis_select(false);
            }
        }

        // Redraws through setAdapter, which also makes rows removed by a delete disappear.
        setAdapter();
        actionBar.setDisplayShowCustomEnabled(false);

        // Restores home and title, then lets the host rebuild its own bar. The cast requires the
        // host to be MainActivity1.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_TITLE);
        ((MainActivity1) mactivity).initActionBar();
        this.setHasOptionsMenu(true);
    }

    /**
     * Handles every reply this fragment requests. Failures arrive as fixed message strings
     * compared by equality. Any other text is parsed as a JSON object, and a parse error is caught
     * by the outer try and only printed.
     */
    @Override
    public void HttpResult_Event(String result,Map<String,String> url)
    {

        try
        {
            // Any reply, success or failure, first closes the waiting dialog (if one was shown)
            // and the loading overlay.
            if (dialog_wait != null)
            {
                dialog_wait.dismiss();
            }
            rl_wait.setVisibility(View.GONE);
            if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
            {
                rl_wait.setVisibility(View.GONE);
                ToastUtil.show2(mcontext, "网络无连接");
            } else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
            {
                rl_wait.setVisibility(View.GONE);
                ToastUtil.show2(mcontext, "网络连接超时");
            } else
            {
                JSONObject object = new JSONObject(result);
                // 检查更新
                if (loading_type == CHECK_UPDATE)
                {
                    try
                    {
                        // For each deleted id, the first matching row is removed from dataList.
                        // Ids not found are ignored, and this branch does not touch AppDatabase.
                        JSONArray deletes = object.optJSONArray("deletes");
                        if (deletes != null)
                        {
                            for (int i = 0; i < deletes.length(); i++)
                            {
                                JSONObject deletad = deletes.getJSONObject(i);
                                String exhibitID = deletad
                                        .getString("exhibitId");
                                // 对比dataList，找到该ID进行删除
                                for (int j = 0; j < dataList.size(); j++)
                                {
                                    if (dataList.get(j).getexhibitId()
                                            .equals(exhibitID))
                                    {
                                        dataList.remove(j);
                                        break;
                                    }
                                }
                            }
                        }

                        // A matching row is marked downloaded and takes the server's sync id. That
                        // id is also written to the Download table, so the next sync sends it
                        // instead of "0".
                        JSONArray updates = object.optJSONArray("updates");
                        if (updates != null)
                        {
                            for (int i = 0; i < updates.length(); i++)
                            {
                                JSONObject updatead = updates.getJSONObject(i);
                                String exhibitID = updatead
                                        .getString("exhibitId");
                                // 对比dataList，找到该ID进行更新
                                for (int j = 0; j < dataList.size(); j++)
                                {
                                    if (dataList.get(j).getexhibitId()
                                            .equals(exhibitID))
                                    {
                                        dataList.get(j).setexhibitId(exhibitID);
                                        dataList.get(j).setis_download(true);
                                        dataList.get(j).setSnycId(
                                                updatead.getString("id"));

                                        // 更新本地数据库，Snycid
                                        AppDatabase.updateDownloadSyncId(
                                                mcontext,
                                                updatead.getString("id"),
                                                exhibitID);

                                        break;
                                    }
                                }

                            }
                        }

                        // New server events are appended as not downloaded and unselected. Their
                        // image fields are stored exactly as received, unlike the UPDATE branch,
                        // which prefixes them with filePath.
                        JSONArray news = object.optJSONArray("news");
                        if (news != null)
                        {
                            for (int i = 0; i < news.length(); i++)
                            {
                                JSONObject newArray = news.getJSONObject(i);
                                Main_Event_Model model = new Main_Event_Model();
                                model.setaddress(newArray
                                        .getString("address"));
                                model.setbeginTime(newArray
                                        .getString("beginTime"));
                                model.setendTime(newArray
                                        .getString("endTime"));
                                model.setbigImage(newArray.optString("bigImage"));
                                model.setexhibitId(newArray
                                        .getString("exhibitId"));
                                model.setexhibitName(newArray
                                        .getString("exhibitName"));
                                model.setsmallImage(newArray
                                        .optString("smallImage"));
                                model.setSnycId(newArray.getString("id"));
                                model.setis_download(false);
                                model.setis_select(false);
                                dataList.add(model);
                            }
                        }
                        // One redraw after all three arrays have been applied.
                        setAdapter();

                        AppConstants.syncEnabled = true;
                    } catch (Exception e)
                    {
                        // A malformed entry stops processing part way. Rows already changed stay
                        // changed, but the setAdapter call above is skipped.
                        rl_wait.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                // 直接更新
                else if (loading_type == UPDATE)
                {
                    try
                    {
                        JSONArray news = object.optJSONArray("results");
                        // getString throws when filePath is absent, so such a reply adds no rows.
                        // With prefix P and smallImage "a.jpg", the stored small image is
                        // "Pa.jpg".
                        String imagePath = object.getString("filePath");

                        if (news != null)
                        {
                            for (int i = 0; i < news.length(); i++)
                            {
                                JSONObject newArray = news.getJSONObject(i);
                                Main_Event_Model model = new Main_Event_Model();
                                model.setaddress(newArray
                                        .getString("address"));
                                model.setbeginTime(newArray
                                        .getString("beginTime"));
                                model.setendTime(newArray
                                        .getString("endTime"));
                                model.setbigImage(imagePath
                                        + newArray.optString("bigImage"));
                                model.setexhibitId(newArray
                                        .getString("exhibitId"));
                                model.setexhibitName(newArray
                                        .getString("exhibitName"));
                                model.setsmallImage(imagePath
                                        + newArray.optString("smallImage"));
                                model.setSnycId(newArray.getString("id"));
                                model.setis_download(false);
                                model.setis_select(false);
                                dataList.add(model);
                            }

                            // The redraw only happens when a results array was present.
                            setAdapter();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                // 获取下载包中的具体内容
                else if (loading_type == GET_DOWNLOAD)
                {
                    try
                    {
                        // "NO" means the package is refused. A status other than 1, 3 or 4 shows
                        // no message at all.
                        if (object.getString("result").equals("NO"))
                        {
                            // 1=审核中 3=审核失败 4=已删除
                            if (object.getString("ExhibitStatus").equals("1"))
                            {
                                ToastUtil
                                        .show2(
                                                mcontext,
                                                "抱歉，活动包审核中，暂时不可下载");
                            }
                            if (object.getString("ExhibitStatus").equals("3"))
                            {
                                ToastUtil
                                        .show2(
                                                mcontext,
                                                "抱歉，活动包审核失败，不可下载");
                            }
                            if (object.getString("ExhibitStatus").equals("4"))
                            {
                                ToastUtil
                                        .show2(mcontext,
                                                "抱歉，活动包已删除，不可下载");
                            }
                        } else
                        {
                            Gson gson = new Gson();
                            // Gson needs the full generic list type, which IdentityListToken
                            // supplies, to build Identity_Model objects from the roles array.
                            Type typeToken = new IdentityListToken(this).getType();
                            List<Identity_Model> roleList = gson.fromJson(object.getJSONArray(
                                    "roles").toString(), typeToken);

                            // Both branches insert every role. When rows already exist for this
                            // event they are deleted first, so the table ends up holding only the
                            // new set.
                            if (AppDatabase.hasRoles(mactivity, eventid))
                            {
                                AppDatabase.deleteRoles(mactivity, eventid);
                                for (int i = 0; i < roleList.size(); i++)
                                {
                                    AppDatabase.insertRole(mactivity,
                                            roleList.get(i), eventid);
                                }
                            } else
                            {
                                for (int i = 0; i < roleList.size(); i++)
                                {
                                    AppDatabase.insertRole(mactivity,
                                            roleList.get(i), eventid);
                                }
                            }

                            // subItems entries go only to EventHelper.addSubItem. Custom modules
                            // go to addSubItem and also into rs, which becomes the items list.
                            Event_SubItem_Model subitem = new Event_SubItem_Model();
                            ArrayList<SubItem_Model> rs = new ArrayList<SubItem_Model>();
                            JSONArray array = object.getJSONArray("subItems");
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject obj = array.getJSONObject(i);
                                SubItem_Model sub = new SubItem_Model();
                                sub.setsubItem(obj.getString("subItem"));
                                sub.setversionId(obj.getString("versionId"));
                                EventHelper.addSubItem(subitem, sub);
                            }

                            // 拿到下面的自定义模块
                            JSONArray arrays = object.getJSONArray("custom");
                            for (int i = 0; i < arrays.length(); i++)
                            {
                                JSONObject obj = arrays.getJSONObject(i);
                                SubItem_Model sub = new SubItem_Model();
                                sub.setsubItem(obj.getString("customId"));
                                sub.setStyle(obj.getString("style"));
                                sub.setCustomId(obj.getString("customId"));
                                sub.setVersion(obj.getString("version"));
                                sub.setLabel(obj.getString("label"));
                                rs.add(sub);
                                EventHelper.addSubItem(subitem, sub);
                            }
                            subitem.setItemsList(rs);
                            // Starts only after every key above was read. A missing key throws
                            // before this point, so no download task begins.
                            mTask = new EventDownloadTask(this,
                                    mactivity, eventid, "0", subitem);
                            mTask.execute("");
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(
            int click_Id)
    {

        // The dialog is closed first. Every button path then ends in out_long_model, so selection
        // mode is always left.
        if (dialog != null)
        {
            dialog.dismiss();
        }

        switch (click_Id)
        {
            case R.id.btn_ok:
                // 点击确定按钮,删除每一项
                ArrayList<String> deletes = new ArrayList<>();
                // remove(i) followed by i-- makes the next element, which slid into index i, get
                // checked. Example: rows 1 and 2 selected. Row 1 is removed at i=1, i drops to 0
                // and then returns to 1, where the old row 2 now sits and is removed too.
                for (int i = 0; i < dataList.size(); i++)
                {
                    if (dataList.get(i).getis_select())
                    {
                        // Each selected id is collected for the server, and its Exhibit, Roles,
                        // UseRecord and Download rows are deleted locally before the request is
                        // sent.
                        deletes.add(dataList.get(i).getexhibitId());
                        // 删除本地数据库Exhibit
                        AppDatabase.deleteExhibits(mcontext, dataList.get(i)
                                .getexhibitId());
                        // 删除本地数据库Roles
                        AppDatabase.deleteRoles(mcontext, dataList.get(i)
                                .getexhibitId());

                        // 删除本地数据库UseRecord
                        AppDatabase.deleteUseRecord(mcontext, dataList.get(i)
                                .getexhibitId());

                        // 删除本地数据库Download
                        AppDatabase.deleteDownload(mcontext, dataList.get(i)
                                .getexhibitId());
                        dataList.remove(i);
                        i--;
                    }
                }

                // Closed in HttpResult_Event when the delete reply, or a connection failure, comes
                // back.
                dialog_wait = new WaitingDialog(mactivity,
                        R.style.MyDialog, "活动删除中...");
                dialog_wait.show();
                httpRequest = new EventApiClient(mcontext, this, null);
                httpRequest.deleteMyExhibits(deletes);

                break;
            default:
                break;
        }
        out_long_model();
    }

    /**
     * Receives taps on a row's own download and delete buttons from the adapter.
     */
    @Override
    public void mainActivity_Big_AdapterClickListener(int click_id,
                                                      int position)
    {
        switch (click_id)
        {
            case R.id.v_download:

                download_position = position;

                Main_Event_Model model = dataList.get(position);
                eventid = model.getexhibitId();

                // Only rows not yet downloaded send a request. The button on a downloaded row does
                // nothing.
                if (!model.getis_download())
                {
                    // 获取需要下载的所有包，类型和ID
                    getDornload(eventid);
                }
                break;
            case R.id.view_delete:

                // Toggles this row's selection and asks for confirmation. Confirming deletes every
                // selected row, not only this one.
                Main_Event_Model model_temp = dataList.get(position);
                model_temp.setis_select(!model_temp.getis_select());
                dataList.set(position, model_temp);
                dialog = new ConfirmDialog(mcontext,
                        R.style.MyDialog, "删除", "确定要删除所选的项吗？", "确定", "取消");
                dialog.show();
                dialog.setListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_done:
                out_long_model();
                break;
            case R.id.btn_delete:
                // The counter text is compared with "0", so the button does nothing while no row
                // is selected.
                if (!"0".equals(tv_number.getText().toString()))
                {
                    dialog = new ConfirmDialog(mcontext,
                            R.style.MyDialog, "删除", "确定要删除所选的"
                            + tv_number.getText().toString() + "项吗？",
                            "确定", "取消");
                    dialog.show();
                    dialog.setListener(this);
                }
                break;
            case R.id.btn_send:
                startActivity(new Intent(mcontext, NGO_Search.class));
                mactivity.overridePendingTransition(R.anim.dock_right_enter,
                        R.anim.activity_close_exit);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        // The host must be MainActivity1, or the cast throws. Context and activity both refer to
        // that one object.
        mcontext = (MainActivity1) getActivity();
        mactivity = (Activity) mcontext;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Each new view gets its own adapter. Resetting myadapter makes the next setAdapter bind a
        // fresh adapter to the new ListView.
        mview = inflater.inflate(R.layout.main_sync_yun, container, false);
        myadapter = null;
        initView();

        // Data loading is handed to InitDataTask, built with this fragment.
        new InitDataTask(this).execute();

        // Fetched here and used by into_long_model and out_long_model.
        actionBar = mactivity.getActionBar();
        setHasOptionsMenu(true);
        return mview;

    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Stops the service through an intent that carries only an action string. Any
            // exception is caught, so super.onDestroy still runs.
            Intent service = new Intent();
            service.setAction("ITOP.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
            mcontext.stopService(service);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3)
    {
        // In normal mode a tap opens a package screen. In selection mode it toggles the row and
        // updates the counter.
        if (!IS_LONG_PRESS_MODEL)
        {
            // 跳到包列表之前先判断是否正在加载
            if (IS_SYNC_LOADING)
            {
                ToastUtil.show2(mcontext, "同步活动中...");
            } else
            {
                if (dataList.get(position).getis_download())
                { // 已下载
                    Main_Event_Model model = dataList.get(position);
                    // Set before the package screen opens (menu entry 6 is this list).
                    MediaFileUtils.selectedIndex = 6;
                    Intent downloaded_intent = new Intent(mcontext,
                            NGO_Downloaded_Package.class);
                    downloaded_intent.putExtra("eventid",
                            model.getexhibitId());
                    downloaded_intent.putExtra("logo",
                            model.getsmallImage());
                    // Besides the event id and logo, the screen receives the fixed value 1 as
                    // index and this row as delete_position.
                    downloaded_intent.putExtra("index", 1);
                    downloaded_intent.putExtra("delete_position", position);
                    // The package screen swipes through this list from defaultIndex.
                    downloaded_intent.putExtra("dateList", dataList);
                    MediaFileUtils.defaultIndex = position;
                    // 在下载包中使用
                    downloaded_intent.putExtra("begintime",
                            dataList.get(position).getbeginTime());
                    downloaded_intent.putExtra("endtime",
                            dataList.get(position).getendTime());
                    startActivity(downloaded_intent);
                    mactivity.overridePendingTransition(
                            R.anim.dock_right_enter, R.anim.activity_close_exit);

                } else
                {
                    // For an undownloaded row, the event is stored in AppConstants.currentEvent
                    // and the row index is passed as downloadposition. On return, onStart marks a
                    // row downloaded whenever AppConstants.downloadPosition is not -1.
                    AppConstants.currentEvent = dataList.get(position);
                    Intent undownload_intent = new Intent(mcontext,
                            NGO_UnDownload_Package.class);
                    undownload_intent.putExtra("eventid", dataList.get(
                            position).getexhibitId());
                    undownload_intent.putExtra("logo", dataList.get(position)
                            .getsmallImage());
                    undownload_intent.putExtra("dateList", dataList);
                    undownload_intent.putExtra("downloadposition", position);
                    startActivity(undownload_intent);
                    mactivity.overridePendingTransition(
                            R.anim.dock_right_enter, R.anim.activity_close_exit);
                }
            }
        } else
        {
            try
            {
                Main_Event_Model model = dataList.get(position);
                model.setis_select(!model.getis_select());
                dataList.set(position, model);

                setAdapter();

                // The counter is recounted from the whole list rather than incremented. Example:
                // with two rows selected, tapping one of them shows 1.
                int number = 0;
                for (int i = 0; i < dataList.size(); i++)
                {
                    if (dataList.get(i).getis_select())
                    {
                        number++;
                    }
                }

                tv_number.setText("" + number);

                // 如果选中的为0项，则取消长按编辑模式
                if (number == 0)
                {
                    // Deselecting the last row leaves selection mode.
                    out_long_model();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                   long arg3)
    {
        // into_long_model always sets the flag, so the block below always runs. Returning true
        // consumes the long press, so no item click follows it.
        into_long_model();

        if (IS_LONG_PRESS_MODEL)
        {
            try
            {
                Main_Event_Model model = dataList.get(position);
                // Long-pressing a row that is already selected deselects it. Unlike onItemClick, a
                // count of 0 here keeps selection mode on.
                model.setis_select(!model.getis_select());
                dataList.set(position, model);

                setAdapter();

                int number = 0;
                for (int i = 0; i < dataList.size(); i++)
                {
                    if (dataList.get(i).getis_select())
                    {
                        number++;
                    }
                }

                tv_number.setText("" + number);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;

        switch (item.getItemId())
        {
            // The search action opens NGO_Search with the same slide animation used for package
            // screens.
            case R.id.action_search:
                // 跳到搜索页面
                startActivity(new Intent(mcontext, NGO_Search.class));
                mactivity.overridePendingTransition(R.anim.dock_right_enter,
                        R.anim.activity_close_exit);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so the analytics
        // library can pair them.
        MobclickAgent.onPageEnd("我的活动"); // 统计页面

    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("我的活动"); // 统计页面

    }

    @Override
    public void onStart()
    {

        super.onStart();

        // 删除包或者下载完成后返回到这
        if (AppConstants.refreshTab1)
        {
            AppConstants.refreshTab1 = false;

            try
            {
                // 删除本地存在的
                for (int i = 0; i < dataList.size(); i++)
                {
                    if (dataList.get(i).getexhibitId()
                            .equals(AppConstants.refreshEventId))
                    {
                        dataList.remove(i);
                        break;
                    }
                }

                // 删除本地数据库Exhibit
                AppDatabase.deleteExhibits(mcontext, AppConstants.refreshEventId);
                // 删除本地数据库Roles
                AppDatabase.deleteRoles(mcontext, AppConstants.refreshEventId);
                // 删除本地数据库UseRecord
                AppDatabase.deleteUseRecord(mcontext, AppConstants.refreshEventId);
                // 删除本地数据库Download
                AppDatabase.deleteDownload(mcontext, AppConstants.refreshEventId);
                // 刷新当前页
                setAdapter();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // downloadPosition is an index into dataList. An out-of-range value is caught, and the
        // position is reset to -1 afterwards either way.
        if (AppConstants.downloadPosition != -1)
        {
            try
            {
                // 设置dataList已下载记录
                dataList.get(AppConstants.downloadPosition).setis_download(true);
                setAdapter();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // 重置为-1
            AppConstants.downloadPosition = -1;
        }
    }

    /**
     * 显示获取的数据
     */
    public void setAdapter()
    {
        rl_wait.setVisibility(View.GONE);

        // An empty dataList shows the no-data layout instead of the list.
        if (dataList.size() == 0)
        {
            rl_nodata.setVisibility(View.VISIBLE);
        } else
        {
            rl_nodata.setVisibility(View.GONE);
        }

        // The adapter is created once per view and bound to the list object dataList holds at that moment;
        // later calls only notify it.
        if (myadapter == null)
        {
            myadapter = new Fragment_Sync_Yun_Adapter(mcontext, dataList);
            myadapter.setMainActivity_Big_AdapterClickListener(this);
            list.setAdapter(myadapter);
        }
        // Correct only while dataList is the same object the adapter was built with, so setAdapter
        // has to run after initData has replaced the list.
        myadapter.notifyDataSetChanged();
    }
}
