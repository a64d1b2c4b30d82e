/*
 * Shows one friend's contact card. It reads the friend id and type from the launching Intent,
 * paints any copy cached in AppDatabase at once, and then asks UserService for the current card.
 * Replies come back to HttpResult_PersonalCenter, where requestType tells a load reply from a
 * delete reply. A load reply refills friendModel and repaints through showFriend; a successful
 * delete removes the local record and closes the screen. The icons dial, send mail or copy handles
 * to the clipboard, and the menu's delete item goes through a ConfirmDialog whose OK button sends
 * the delete request.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.EmailValidator;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and dialog listener, so view clicks, server
 * replies and dialog buttons all arrive in this instance and share its fields.
 */
public class Common_ContactCard extends BaseActivity implements View.OnClickListener, UserCallback, ConfirmClickListener {
	private ActionBar actionBar;          
	
	private TextView nameText;
	private CircularImage headImage;
	private TextView positionText;
	private ImageView phoneIcon;
	private ImageView emailIcon;
	
	private ImageView phoneIconBackup;
	private ImageView phoneIconExtra;
	
	private TextView phoneText;
	private TextView emailText;
	private TextView weiboText;
	private TextView weixinText;
	private TextView signText;
	
	private TextView contactNameText;
	private CircularImage contactAvatar;
	private CircularImage personAvatar;
	private TextView copyWeiboButton;
    private TextView copyWeixinButton;
    
	//dialog
	private ConfirmDialog confirmDialog;
    
	/**
	 * Replaced by a new UserService before each request, both for the initial load and for a
	 * delete.
	 */
	private UserService contactRequest;
	/**
	 * Null until the local database has the friend or the first load reply arrives; showFriend
	 * does nothing while it is null.
	 */
	private Friend_Model friendModel;
	/**
	 * Key for the server request and for every AppDatabase lookup, update and delete on this
	 * screen.
	 */
	private String friendId = "";
	private String friendType = "";//好友类型
		
	/**
	 * Set just before each request so the shared callback knows how to parse the reply; only the
	 * most recently sent request type is remembered.
	 */
	private int requestType = 0;//请求标签
	/**
	 * loadRequest (0) and deleteRequest (1) are the only values compared against requestType.
	 */
	private int loadRequest = 0;
	private int deleteRequest = 1;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Window features must be requested before content is set, so this has to come before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR); 
		super.onCreate( savedInstanceState );
		setContentView( R.layout.common_contactcard );	
		
		disableOverflowMenuKey();//溢出菜单
		
		initViews();	
		// loadFriend may call showFriend straight away from the cache, so initViews must already
		// have bound the views.
		loadFriend();
		initActionBar();
	}
	
	private void initViews(){
		headImage = (CircularImage)findViewById(R.id.iv_head);
		positionText = (TextView)findViewById(R.id.tv_position);
		nameText = (TextView)findViewById(R.id.tv_name);
		signText = (TextView)findViewById(R.id.tv_sign);
		
		phoneText = (TextView)findViewById(R.id.tv_phone);
		emailText = (TextView)findViewById(R.id.tv_email);
		weiboText = (TextView)findViewById(R.id.tv_weibo);
		weixinText = (TextView)findViewById(R.id.tv_weixin);
		phoneIcon = (ImageView)findViewById(R.id.iv_phone);
		emailIcon = (ImageView)findViewById(R.id.iv_email);
		
		copyWeiboButton = (TextView)findViewById(R.id.tv_copyweibo);
        copyWeixinButton = (TextView)findViewById(R.id.tv_copyweixin);
		
		phoneIconBackup = (ImageView)findViewById(R.id.iv_phone);
		phoneIconExtra = (ImageView)findViewById(R.id.iv_phone);
		
		phoneIcon.setOnClickListener(this);
		emailIcon.setOnClickListener(this);
		
		copyWeiboButton.setOnClickListener(this);
		copyWeixinButton.setOnClickListener(this);
		
		phoneIconBackup.setOnClickListener(this);
		phoneIconExtra.setOnClickListener(this);

		contactNameText = (TextView)findViewById(R.id.tv_contact);
		contactAvatar = (CircularImage)findViewById(R.id.iv_contact);
		personAvatar = (CircularImage)findViewById(R.id.iv_person);
		
		personAvatar.setOnClickListener(this);
	}
	
	 private void initActionBar(){

	        actionBar = getActionBar();
	        actionBar.setTitle("联系卡");
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));	        
		 
		 }
	
	private void loadFriend(){
		friendId = getIntent().getStringExtra("friendid");
		
	    friendType = getIntent().getStringExtra("friendType");//好友类型
	    
	    //判断有无
		if (AppDatabase.hasFriend(this, friendId)){
			friendModel = AppDatabase.getFriend(this, friendId);
			showFriend();
		}
		
		//请求卡片信息
		
		requestType = loadRequest;
		// requestType is already set to loadRequest, so the reply is parsed as card data.
		contactRequest = new UserService(this, this, null);
		contactRequest.getContact(friendId, friendType);
		
	}
	
	/**
	 * Fills the views from friendModel. Icons and copy buttons are only ever made visible here,
	 * never hidden, so they appear only when their field is non-empty. The position line is the
	 * one view this method can hide.
	 */
	private void showFriend(){
		if (friendModel != null){
			    nameText.setText(friendModel.getname());
			    String position = "";
	            // A company or post containing the text "null" counts as absent. Joined example:
	            // company "Dept" and post "Lead" give "Dept Lead"; post alone gives "Lead".
	            if (friendModel.getcompany() != null && (!friendModel.getcompany().equals("")) && (!friendModel.getcompany().contains("null"))){
	            	position = friendModel.getcompany();
	            }
	            
	            if (friendModel.getpost() != null && !friendModel.getpost().equals("")
	            		&& !friendModel.getpost().contains("null")){
	            	if (position.equals("")){
		   	    		position = friendModel.getpost();
		   	    	}
		   	    	else{
		   	    		position += " " +  friendModel.getpost();
		   	    	}
	            	
	                positionText.setText(friendModel.getpost());
	            }
	            
		    	// With neither company nor post present, the position line is removed from the
		    	// layout.
		    	if (position.equals("")){
		    		positionText.setVisibility(View.GONE);
		    	}
		    	else{
		    		positionText.setText(position);
		    	}
		    	
		    	//头像
		    	ImageLoader.getInstance(this).display(headImage, friendModel.getContactImage(), -1);
		    	
			     if (!friendModel.getsign().equals("")){
			    	    signText.setText(friendModel.getsign());
			     }
			     
			     //电话
			     if (!friendModel.getphoneNumber().equals("")){
			    	    phoneText.setText(friendModel.getphoneNumber());
			    	    phoneIcon.setVisibility(View.VISIBLE);
			     }
			     //mail
			     if (!friendModel.getemail().equals("")){
			    	    emailText.setText(friendModel.getemail());
			    	    emailIcon.setVisibility(View.VISIBLE);
			     }
			     
			     //微博
			     if (!friendModel.getweibo().equals("")){
				        weiboText.setText(friendModel.getweibo());
				        copyWeiboButton.setVisibility(View.VISIBLE);
			     }
			     
			     //微信
			     if (!friendModel.getweixin().equals("")){
					 weixinText.setText(friendModel.getweixin());
					 copyWeixinButton.setVisibility(View.VISIBLE);
			     }
			     
			     //联系人名片
			     contactNameText.setText(friendModel.getContactUserName());
			     //允许点击
			     if (!friendModel.getContactUserAccout().equals("")){
			    	 personAvatar.setVisibility(View.VISIBLE);
			    	 contactAvatar.setVisibility(View.VISIBLE);
			    	 ImageLoader.getInstance(this).display(personAvatar, friendModel.getContactUserImage(), -1);
			    	 ImageLoader.getInstance(this).display(contactAvatar, friendModel.getContactUserImage(), -1);
			     }
		}
	}
	
	/**
	 * 通过反射关闭实体菜单键标记，使ActionBar显示溢出菜单按钮
	 */
	private void disableOverflowMenuKey() {

		try {
			// Clears the private sHasPermanentMenuKey flag on the shared ViewConfiguration, so the
			// action bar draws an overflow button even on devices with a hardware menu key. Any
			// reflection failure is printed and ignored, which keeps the platform default.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField( "sHasPermanentMenuKey" );
			menuKeyField.setAccessible( true );
			menuKeyField.setBoolean( config, false );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置菜单按钮的可见性，只显示删除按钮
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// The inflated common_namecard menu must contain all five ids, since each item is used
		// without a null check; only delete stays visible on this screen.
		MenuItem add_button = menu.findItem( R.id.action_add );
		MenuItem block_button = menu.findItem( R.id.action_block );
		MenuItem unblock_button = menu.findItem( R.id.action_unblock );
		MenuItem delete_button = menu.findItem( R.id.action_delete );
		MenuItem setting_button = menu.findItem( R.id.action_setting );
		
		    add_button.setVisible( false);
			block_button.setVisible( false);
			unblock_button.setVisible( false);
			delete_button.setVisible( true);
			setting_button.setVisible( false);
		
		return super.onPrepareOptionsMenu( menu );
	}
	/*
	 * Dialog_ListerOkClick
	 */
	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int btn){
		// The dialog is dismissed for any button. Only OK, with a card already loaded, sends the
		// delete, using the model's contact id, the friend type and the ref.
		if(confirmDialog!=null){
			confirmDialog.dismiss();
		}
		switch (btn) {
		case R.id.btn_ok:
			  // With no card loaded yet, there is no contact id or ref to delete.
			  if (friendModel == null){
				  break;
			  }
			  requestType = deleteRequest;
			  contactRequest = new UserService(this, this, null);
			  contactRequest.deleteFriends(friendModel.getMyContactId(), friendType, friendModel.getRef());
			  break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_person:
			//打开联系人名片
			Intent cardIntent = new Intent(this, Common_NameCard.class);
			// Opens the linked user's own name card, passing that account as the friendid extra.
			cardIntent.putExtra("friendid", friendModel.getContactUserAccout());
			startActivity(cardIntent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		break;
		
		case R.id.iv_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; errors such as no app
			// handling the intent are printed and ignored.
			if (!friendModel.getphoneNumber().equals("")){
				try {  
			         Intent intent = new Intent();
			         intent.setAction(Intent.ACTION_DIAL);
			         intent.setData(Uri.parse("tel:" + friendModel.getphoneNumber()));
			         startActivity(intent);
			     } catch (Exception e) {  
			         e.printStackTrace();  
			     } 
			}
			break;
		case R.id.iv_email:
	        	//Mail
	        	try{
	        		// A valid address opens a mail-client chooser. A non-empty invalid address
	        		// shows a format error, and an empty one does nothing.
	        		if (EmailValidator.isValid(friendModel.getemail())){
	                	String[] tos = {friendModel.getemail()};
	                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
	                    i.setType("plain/text");
	                    i.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
	                    startActivity(Intent.createChooser(i,"请选择客户端")); 
	                 }else{
	                	 if (!friendModel.getemail().equals(""))
	                		 ToastUtil.show2(this, "邮箱格式错误");
	                 }
                }
                catch(Exception e){
                	e.printStackTrace();
                }
	        	
		break;
	    case R.id.tv_copyweibo:
	    	if (!friendModel.getweibo().equals("")){
		        // Copies the weibo handle to the system clipboard and confirms with a toast.
		        ClipboardManager clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			        clip.setText(friendModel.getweibo());
			        ToastUtil.showSuccess(this, "微博账号已复制到剪切板！");
	    	}
		break;
		
	    case R.id.tv_copyweixin:
	    	if (!friendModel.getweixin().equals("")){
			        // Same copy path as weibo, for the weixin handle.
			        ClipboardManager clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				    clip.setText(friendModel.getweixin());
				    ToastUtil.showSuccess(this, "微信账号已复制到剪切板！");
	    	}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void HttpResult_PersonalCenter(String result, Map<String,String> map) {
		try{
		     // The connect-failed and timeout messages are checked before any JSON parsing, so
		     // they become toasts instead of parse errors.
		     if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)){
		    	 //网络没有连接
		    	 ToastUtil.show2(this, "网络无连接");
		     }
		     else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){
		    	 ToastUtil.show2(this, "网络连接超时");
		     }
			 else if (requestType == loadRequest){
				   // optString returns "" for a missing key and the text "null" for a JSON null;
				   // that is what showFriend's empty and "null" checks deal with.
				   JSONObject jobj = new JSONObject(result);
				   if (friendModel == null)
					   friendModel = new Friend_Model();
				   
				   friendModel.setcompany(jobj.optString("contactCompany"));
				   friendModel.setpost(jobj.optString("contactPost"));
					friendModel.setemail(jobj.optString("contactEmail"));
					friendModel.setphoneNumber(jobj.optString("contactPhoneNumber"));
					friendModel.setsign(jobj.optString("contactRemark"));

					friendModel.setweibo(jobj.optString("contactWeibo"));
					friendModel.setweixin(jobj.optString("contactWeixin"));
			    	  
					friendModel.setContactImage(jobj.optString("contactImage"));
					friendModel.setContactUserName(jobj.optString("contactUserName"));
					friendModel.setContactUserImage(jobj.optString("contactUserImage"));
					
					friendModel.setContactUserAccout(jobj.optString("contactUserAccout"));
					friendModel.setRef(jobj.optString("ref"));
					// myContactId is read as an int and stored as text; a missing key gives 0,
					// stored as "0".
					friendModel.setMyContactId(jobj.optInt("myContactId") + "");
			    	  
			    // Only an existing local record is updated. A friend not already stored is shown
			    // but not inserted.
			    if (AppDatabase.hasFriend(this, friendId)){
			           AppDatabase.updateFriend(this, friendModel, friendId);
				}
			  
				showFriend();
			  
		     }
			 else if (requestType == deleteRequest){
			   // Only a result of "OK" deletes the local record and closes the screen; any other
			   // reply leaves the card as it is.
			   JSONObject jobj = new JSONObject(result);
			   if (jobj.optString("result").equals("OK")){
				   if (jobj.getString("result").equals("OK")){
					   AppDatabase.deleteFriend(this, friendId);
					   
					   ToastUtil.showSuccess(this, "移出成功");
					   this.finish();
					   overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
				   }
				   else{
					   ToastUtil.showSuccess(this, "移出失败");
				   }
			   }
			  }
		   }catch(Exception e){
			   // Malformed JSON or a null result ends here; the error is printed and the screen
			   // stays unchanged.
			   e.printStackTrace();
		   }
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart so the two calls are paired as
		// one visit.
		MobclickAgent.onPageEnd("联系卡名片");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("联系卡名片");
	    MobclickAgent.onResume(this);//统计时长
	}

	/**
	 * 创建顶部导航栏
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
			// Inflates the shared name-card menu; onPrepareOptionsMenu then trims it to the delete
			// item.
			getMenuInflater().inflate(R.menu.common_namecard, menu);
		
	        return true;
	}
	
	/**
	 * 通过反射让溢出菜单显示菜单项图标
	 * @param featureId
	 * @param menu
	 * @return
	 */
	@Override
	public boolean onMenuOpened( int featureId, Menu menu ) {

		if ( featureId == Window.FEATURE_ACTION_BAR && menu != null ) {
			// Calls MenuBuilder's hidden setOptionalIconsVisible by reflection so overflow items
			// show their icons; failures are swallowed and the menu opens without icons.
			if ( menu.getClass().getSimpleName().equals( "MenuBuilder" ) ) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE );
					m.setAccessible( true );
					m.invoke( menu, true );
				} catch ( Exception e ) {
				}
			}
		}
		return super.onMenuOpened( featureId, menu );
	}
	
    /**
     * 点击导航栏按钮 
     */
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean b = true;
		switch ( item.getItemId() ) {

		case android.R.id.home:
			// Up closes the card with the reverse of the opening animation.
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			break;
			
		case R.id.action_delete:
			// Delete first asks for confirmation. The dialog's listener is this activity, so OK
			// reaches dialog_Normal_NoMessageClickListenerBtnOnClickListener.
			confirmDialog = new ConfirmDialog(this,
					R.style.MyDialog, "删除", "确定删除？", "确定", "取消");
			confirmDialog.show();
			confirmDialog.setListener(this);
			break;
		  default:
			 // Any other item goes to the base class, and its return value is passed back.
			 b = super.onOptionsItemSelected( item );
		}
		return b;
	}
}
