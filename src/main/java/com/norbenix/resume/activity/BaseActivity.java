/*
 * Provides the shared base for the resume app's activities. onCreate fixes portrait orientation,
 * loads two asset fonts and registers the activity in the application's activity list, then calls
 * four abstract hooks in a fixed order that subclasses fill in. The stored User and Resume objects
 * are read and written through ShareParam under the keys "user" and "resume". resumeinfo turns the
 * stored Resume into a hand-built JSON string, combining per-field fragments with the create*Json
 * helpers and escaping text through string2Json. While that runs, a handler-driven frame animation
 * shows a loading image, which removeHandler stops. Smaller helpers cover permissions, a
 * per-install UUID file, keyboard control and month-name date formatting.
 */
package com.norbenix.resume.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.application.BaseApplication;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.service.ResumeService;
import com.norbenix.resume.utils.PermissionUtil;
import com.norbenix.resume.utils.ShareParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Subclasses must implement the four layout hooks and onClick. Because the activity is itself a
 * View.OnClickListener, a subclass can pass this to setOnClickListener and handle all of its
 * clicks in one place.
 */
public abstract class  BaseActivity extends FragmentActivity  implements View.OnClickListener {
	private final String TAG = getClass().getName();
	protected BaseApplication baseApplication;//BaseApplication
	private WindowManager windowManager;
	private Display display;
	/**
	 * Index of the next loading frame. removeHandler does not reset it, so a restarted animation
	 * continues from the frame where the previous one stopped.
	 */
	private int pos = 0;
	private Typeface familyFont,pathsource;
	private TextPaint tp;
	/**
	 * Handler and self-reposting runnable of the loading animation. setLoading replaces both on
	 * each call, and removeHandler cancels their pending posts.
	 */
	private Handler imgHandlerDetail;
	private Runnable runnableDetail;
    /**
     * These counters are static, so every BaseActivity instance in the process shares them and
     * they outlive any single activity.
     */
    public static int employmentSeq=0;//用于拖动排序，记录排序后的顺序
    public static int educationSeq=0;//用于拖动排序，记录education排序后的顺序
    public static int projectSeq=0;//用于拖动排序，记录projects排序后的顺序
    public static int honorsSeq=0;//用于拖动排序，记录honors排序后的顺序
    public static int skillsSeq=0;//用于拖动排序，记录skills排序后的顺序
	//标识应用程序安装的唯一ID的文件名
	  private static final String INSTALLATION = "INSTALLATION";
	  /**
	   * Per-process cache of the installation ID; id() fills it from the file on first use and
	   * returns the cached value afterwards.
	   */
	  private static String sID = null;
	  public String[] monthArr = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	  /**
	   * initMonthHash fills this map during onCreate; before that it is empty. It maps two-digit
	   * month keys such as "03" to English month names.
	   */
	  public HashMap<String, String> monthHash = new HashMap<String, String>();
	//***************申请用户权限****************//
	  private static final int REQUEST_EXTERNAL_STORAGE = 1;
	  /**
	   * verifyStoragePermissions requests both entries together under request code 1, even though
	   * it checks only the write permission.
	   */
	  private static String[] PERMISSIONS_STORAGE = {
	            "android.permission.READ_EXTERNAL_STORAGE",
	            "android.permission.WRITE_EXTERNAL_STORAGE" };
	//*****************end*******************//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is locked before any layout is set, so subclasses only ever lay out in
		// portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置屏幕显示模式
		familyFont = Typeface.createFromAsset(getAssets(),"family.ttf");
		pathsource = Typeface.createFromAsset(getAssets(),"pathsource.ttf");
		// Requires the application class to be BaseApplication; any other application class makes
		// this cast throw ClassCastException.
		baseApplication = (BaseApplication)getApplicationContext();//获取BaseApplication唯一实例
		// Paired with the remove in onDestroy, so the list holds exactly the activities that have
		// been created and not yet destroyed.
		BaseApplication.unDestroyActivityList.add(this);//添加增栈数
		windowManager = getWindowManager();
		// Cached here because getScreenWidth and getScreenHeight read it; calling those before
		// onCreate would hit a null display.
		display = windowManager.getDefaultDisplay();
		initMonthHash();
		// The boolean result is discarded; the call only logs the SDK level.
		isVersion();
		// Template order: the layout exists before the two logic hooks and initView run, and the
		// fonts, display and monthHash are all ready by then.
		setContentLayout();    //设置布局内容
		dealLogicBeforeInitView();  //处理initView前的逻辑业务
		initView();  //初始化视图
		dealLogicAfterInitView();  //处理initView后的逻辑业务
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取操作系统的型号
	 * @return OS's model
	 */
	public String getOSModel(){
		LoggerResume.d(TAG, "android.os.Build.MODEL=" + android.os.Build.MODEL);
		return android.os.Build.MODEL;
	}
	/**
	 * 获取操作系统的版本号
	 * @return OS's version number
	 */
	public String getOSVersionSDK(){
		// Build.VERSION.SDK is the API level as a string, for example "19", unlike the integer
		// SDK_INT used in isVersion.
		LoggerResume.d(TAG, "android.os.Build.VERSION.SDK=" + android.os.Build.VERSION.SDK);
		return android.os.Build.VERSION.SDK;
	}
	/**
	 * 获取操作系统的版本名字
	 * @return OS's version name
	 */
	public String getOSVersionRelease(){
		LoggerResume.d(TAG, "android.os.Build.VERSION.RELEASE=" + Build.VERSION.RELEASE);
		return Build.VERSION.RELEASE;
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
		// Stops the loading animation's repeating post so the handler does not keep updating an
		// ImageView after the activity is gone.
		removeHandler();
		// Whichever BaseActivity is destroyed stops ResumeService, whether or not that activity
		// started it.
		Intent startIntent = new Intent(BaseActivity.this, ResumeService.class);
		stopService(startIntent);
		BaseApplication.unDestroyActivityList.remove(this);//减栈数
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public Typeface getFamilyFont(){
		return familyFont;
	}
	public Typeface getPathsourceFont(){
		return pathsource;
	}
	public void getBoldText(TextView textView){
		// Changes the view's own Paint in place; the tp field keeps only the paint of the last
		// view passed in.
		tp = textView.getPaint();
		tp.setFakeBoldText(true);
	}
	/**
	 * 获取屏幕宽度
	 * @return int 手机屏幕宽度
	 */
	public int getScreenWidth(){
		// Pixel width of the default display cached in onCreate, as reported by Display.getWidth.
		return display.getWidth();
	}
	/**
	 * 获取屏幕高度
	 * @return int 手机屏幕高度
	 */
	public int getScreenHeight(){
		return display.getHeight();
	}
	//获取状态栏高度
	public int getStatusBarHeight(){
		int result = 0;
		// Returns 0 below KitKat without looking up the resource.
		if(isVersion()) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the platform has no such dimen, and the result then
			// stays 0.
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}

	/**
	 * 判断系统版本
	 * @return boolean
	 */
	public boolean isVersion() {
		LoggerResume.d(TAG, "system version=" + Build.VERSION.SDK_INT);
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**  
	  * 返回应用程序在唯一标识符 
	  * @param context 上下文  
	  * @return 一个应用程序的唯一标识 
	  */  
	public synchronized static String id(Context context) {  
	        // Synchronized and lazily cached, so concurrent first calls create the file only once.
	        // Later calls return sID without touching the disk.
	        if (sID == null) {    
	            File installation = new File(context.getFilesDir(), INSTALLATION);    
	            try {    
	                // The UUID is generated only when the file is absent, so the same ID survives
	                // restarts until the app's files directory is cleared.
	                if (!installation.exists())    
	                         writeInstallationFile(installation);    
	                  sID = readInstallationFile(installation);    
	            } catch (Exception e) {    
	                         // Any I/O failure surfaces as an unchecked RuntimeException wrapping
	                         // the cause.
	                         throw new RuntimeException(e);    
	            }    
	      }    
	      return sID;    
	  }

	/**  
	  * 读取唯一标识串  
	  * @param installation 安装位置
	  * @return String id
	  * @throws IOException 文件异常 
	  */  
	private static String readInstallationFile(File installation)throws IOException {  
		      RandomAccessFile f = new RandomAccessFile(installation, "r");    
		      // Reads the whole file into one buffer sized by its length and decodes it with the
		      // platform default charset.
		      byte[] bytes = new byte[(int) f.length()];    
		      f.readFully(bytes);    
		      f.close();    
	      return new String(bytes);    
	  }

	/**  
	  * 写唯一标识串  
	  * @param installation 安装位置
	  * @throws IOException 文件异常 
	  */  
	private static void writeInstallationFile(File installation) throws IOException {
		    FileOutputStream out = new FileOutputStream(installation);    
		    // A random UUID in its 36-character text form, for example 8-4-4-4-12 hex digits with
		    // dashes.
		    String id = UUID.randomUUID().toString();    
		    out.write(id.getBytes());    
		    out.close();    
	  }
	/**
	 * 申请指定的权限
	 */
	public void getReadPhoneState() {
		//全部权限
		final int REQUEST_CODE_PERMISSION_PHONE_STATE = 18;
		// Only the first entry of PermissionUtil.PERMISSION decides whether to ask. When it is
		// lacking, the whole array is requested, and the result comes back to
		// onRequestPermissionsResult with code 18.
		if (PermissionUtil.isLacksOfPermission(PermissionUtil.PERMISSION[0],baseApplication)) {
			ActivityCompat.requestPermissions(
					this, PermissionUtil.PERMISSION,
					REQUEST_CODE_PERMISSION_PHONE_STATE);
		}
	}
	/**
	 * 设置布局内容
	 */
	public abstract void setContentLayout();
	/**
	 * 处理initView前的逻辑业务
	 */
	public abstract void dealLogicBeforeInitView();
	/**
	 * 初始化视图
	 */
	public abstract void initView();
	/**
	 * 处理initView后的逻辑业务
	 */
	public abstract void dealLogicAfterInitView();
	/**
	 * 监听事件
	 * @param v 事件对象
	 */
	public abstract void onClick(View v);

	/**
	 * 获取正在运行的Activity名字
	 * @return 当前Activity名字
	 */
	public String getRunningActivityName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the first entry of the at-most-one task list returned and reads the class name of
		// its top activity; an empty list would make get(0) throw.
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();

		return runningActivity;
	}
	public void setLoading(final ImageView imageView){
		try {
			// Seven frames; pos indexes into this array and cycles 0 to 6.
			final int loadingImgArr[] = {R.drawable.loading_01,R.drawable.loading_02,R.drawable.loading_03,R.drawable.loading_04,R.drawable.loading_05,R.drawable.loading_06,R.drawable.loading_07};
			// Cancels any earlier animation first. Otherwise the old runnable would keep reposting
			// on the old handler after the field is overwritten, and nothing could remove it.
			removeHandler();
			imgHandlerDetail = new Handler(){
				@Override
				public void dispatchMessage(Message msg) {
					// Every posted runnable is delivered through dispatchMessage, so super runs
					// the runnable, which reposts itself. The frame then advances. Trace: pos 0
					// shows loading_01 and becomes 1; pos 6 shows loading_07 and wraps to 0.
					super.dispatchMessage(msg);
					if(pos < 7){
						imageView.setImageResource(loadingImgArr[pos]);
						if (pos < loadingImgArr.length - 1) {
							pos++;
						}else{
							pos = 0;
						}
					}
				}
			};
			runnableDetail = new Runnable() {
				public void run() {
					// Each run reposts the same runnable 300 ms later, so a frame changes about
					// every 300 ms until removeHandler cancels it.
					imgHandlerDetail.postDelayed(this, 300); // 间隔300ms
				}
			};
			// The first frame appears 50 ms after the call.
			imgHandlerDetail.postDelayed(runnableDetail, 50); // 延迟50ms
		}catch(Exception e){
			LoggerResume.d(TAG,"loading Exception");
			e.printStackTrace();
		}
	}
	public void removeHandler(){
		LoggerResume.d(TAG,"removeHandler Detail");
		if(imgHandlerDetail != null){
			// Cancels the pending repost, which ends the loop; the handler object itself stays in
			// the field.
			imgHandlerDetail.removeCallbacks(runnableDetail);
			imgHandlerDetail.removeCallbacksAndMessages(runnableDetail);
		}
	}
	public User getUser_2(){
		//获取数据
		User user = null;
		// The returned value is whatever ShareParam has stored under "user", cast to User.
		user = (User)ShareParam.getObjectFromShare(baseApplication, "user");
		return user;
	}

	//获取存在本地的resume对象
	public Resume getResume(){
		Resume resume = null;
		resume = (Resume)ShareParam.getObjectFromShare(baseApplication, "resume");
		return  resume;
	}
	/**
	 * 记录当前的进行到哪一步
	 * @intent stepIndex 进行哪一步，
	 */
	public void setStepIndex(Context context,int stepIndex) {
		// Requires a User already stored under "user"; a null result would make setStep_index
		// throw. The updated object is written back under the same key.
		User user = getUser_2();
		user.setStep_index(stepIndex);
		ShareParam.putObjectToShare(context, user, "user");
	}

	/**
	 * 检查申请读取，写入权限
	 * @param activity
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only the write permission is checked; if it is missing, both read and write are
		// requested in one dialog.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user 
			ActivityCompat.requestPermissions(
					activity,
					PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE
			);
		}
	}
	//获取应用版本号
	public String getVersion() {
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(),0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 如果已有生成的pdf文件,删除该文件并且清空本地resume
	 * 记录进行到哪一步
	 */
	public void delFile(){
		//判断本地是否有该文件
		File file = new File(Environment.getExternalStorageDirectory()+"/resume.pdf");
		// Only an existing regular file triggers the reset. With no PDF present, the step index
		// and stored resume are left untouched.
		if(file.isFile()){
			file.delete();
			// Resets progress to step 0 through the application context, then empties the stored
			// resume.
			setStepIndex(baseApplication,0);
			clearData();
		}
		file.exists();
	}
	/**
	 * 清空本地resumeDTO对象
	 */
	public void clearData(){
		// Requires a Resume stored under "resume"; a null result would throw on setId.
		Resume resume = getResume();
		resume.setId(null);
		if(resume.getResumeEmploymentsList() != null && resume.getResumeEmploymentsList().size()>0) {
			// Lists are emptied in place rather than replaced, so they stay non-null and the
			// create*Json helpers can still iterate them.
			resume.getResumeEmploymentsList().clear();
		}
		if(resume.getResumeEducationsList() != null && resume.getResumeEducationsList().size()>0) {
			resume.getResumeEducationsList().clear();
		}
		if(resume.getProjectsList() != null && resume.getProjectsList().size()>0) {
			resume.getProjectsList().clear();
		}
		if(resume.getResumeHonorsList() != null && resume.getResumeHonorsList().size()>0) {
			resume.getResumeHonorsList().clear();
		}
		if(resume.getResumeSkillsList() != null && resume.getResumeSkillsList().size()>0) {
			resume.getResumeSkillsList().clear();
		}
		if(resume.getLanguageInformationList() != null && resume.getLanguageInformationList().size()>0) {
			resume.getLanguageInformationList().clear();
		}
		// This sets the empty string, not null. resumeinfo tests additional info against null, so
		// after clearData it still emits "additional_info":"". The same applies to the objective
		// text set below, which resumeinfo tests against null in the same way.
		resume.setAdditionalInformation("");
		if(resume.getObjectiveInformation() != null){
			if(resume.getObjectiveInformation().getObjectiveDesc() != null && !resume.getObjectiveInformation().getObjectiveDesc().equals("")) {
				resume.getObjectiveInformation().setObjectiveDesc("");
			}
		}
		if(resume.getResumeClubs() != null){
			if(resume.getResumeClubs().getClubsDesc() != null && !resume.getResumeClubs().getClubsDesc().equals("")) {
				resume.getResumeClubs().setClubsDesc("");
			}
		}
		// The emptied resume overwrites the stored copy under the same key.
		ShareParam.putObjectToShare(baseApplication, resume, "resume");
	}
	/**
	 * 拦截输入法的回车键
	 * @param edit
	 */
	public void editEnterLose(EditText edit){
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Returning true consumes hardware or IME Enter key events so no action runs.
				// Editor actions that arrive with a null event return false and keep their default
				// handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					return true;
				return false;
			}
		});
	}
	/**
	 * 输入键盘
	 * @param editText
	 */
	public void showInputBoard(final EditText editText){
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The TimerTask runs on the Timer's own background thread about 2000 ms later. This gives
		// the focused field time to settle before the keyboard is requested.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager =(InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 2000);
	}
	/**
	 * 隐藏键盘
	 *
	 */
	public void hideInputBoard(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the given view, so that view must be attached to a window for
		// the keyboard to close.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * 组装简历的projects返回json
	 * @return return projects json
	 */
	public String createProjectsJson() {
		//加入projects在json中
		List<String> projectsJsonStr = new ArrayList<String>();
		// Requires a non-null projects list. It produces comma-separated objects without
		// surrounding brackets; resumeinfo adds "projects_attributes":[ and the closing bracket.
		// Example for one entry:
		// {"name":"App","role":"Dev","sequence":"1","started_at":"2015-02-01","ended_at":"2016-01-01","summary":"..."}.
		for (int i = 0; i < getResume().getProjectsList().size(); i++) {
			String name = "{\"name\":\"" + string2Json(getResume().getProjectsList().get(i).getProjectsName()) + "\",";
			String role = "\"role\":\"" + string2Json(getResume().getProjectsList().get(i).getProjectsRole()) + "\",";
			// Sequence and dates are concatenated without string2Json. A null value therefore
			// appears as the text null inside the quotes.
			String sequence = "\"sequence\":\"" + getResume().getProjectsList().get(i).getSequence() + "\",";
			String created_at = "\"started_at\":\"" + getResume().getProjectsList().get(i).getStarted_at() + "\",";
			String ended_at = "\"ended_at\":\"" + getResume().getProjectsList().get(i).getEnded_at() + "\",";
			String summary = "\"summary\":\"" + string2Json(getResume().getProjectsList().get(i).getProjectsDesc()) + "\"}";
			projectsJsonStr.add(name + role + sequence + created_at + ended_at + summary);
		}
		String resulet = "";
		for (int j = 0; j < projectsJsonStr.size(); j++) {
			resulet += projectsJsonStr.get(j) + ",";
		}
		if (projectsJsonStr.size() > 0) {
			// Drops the trailing comma; when the list is empty the result stays "".
			resulet = resulet.substring(0, resulet.length() - 1);
		}
		return resulet;
	}
	/**
	 * 组装简历的certifications_attributes返回json
	 * @return return certifications_attributes json
	 */
	public String createHonorsJson() {
		//加入honors在json中
		List<String> honorsJsonStr = new ArrayList<String>();
		// Requires a non-null honors list. Accomplishments map to "name" and the honor time maps
		// to "ended_at". Only those two plus organization, sequence and description are emitted.
		for (int i = 0; i < getResume().getResumeHonorsList().size(); i++) {
			String name = "{\"name\":\"" + string2Json(getResume().getResumeHonorsList().get(i).getHonorsAccomplishments()) + "\",";
			String organization = "\"organization\":\"" + string2Json(getResume().getResumeHonorsList().get(i).getHonorsOrganization()) + "\",";
			String sequence = "\"sequence\":\"" + getResume().getResumeHonorsList().get(i).getSequence() + "\",";
			String ended_at = "\"ended_at\":\"" + getResume().getResumeHonorsList().get(i).getHonorsTime() + "\",";
			String summary = "\"summary\":\"" + string2Json(getResume().getResumeHonorsList().get(i).getHonorsDesc()) + "\"}";
			honorsJsonStr.add(name + organization + sequence + ended_at + summary);
		}
		String resulet = "";
		for (int j = 0; j < honorsJsonStr.size(); j++) {
			resulet += honorsJsonStr.get(j) + ",";
		}
		if (honorsJsonStr.size() > 0) {
			resulet = resulet.substring(0, resulet.length() - 1);
		}
		return resulet;
	}
	/**
	 * 组装简历的skills返回json
	 * @return return skills json
	 */
	public String createSkillsJson() {
		//加入skills在json中
		List<String> skillsJsonStr = new ArrayList<String>();
		// Requires a non-null skills list. Two skills give
		// {"name":"Java","sequence":"1","proficiency":"Expert"},{"name":"SQL","sequence":"2","proficiency":"Good"}.
		for (int i = 0; i < getResume().getResumeSkillsList().size(); i++) {
			String name = "{\"name\":\"" + string2Json(getResume().getResumeSkillsList().get(i).getName()) + "\",";
			String sequence = "\"sequence\":\"" + getResume().getResumeSkillsList().get(i).getSequence() + "\",";
			String proficiency = "\"proficiency\":\"" + string2Json(getResume().getResumeSkillsList().get(i).getProficiency()) + "\"}";
			skillsJsonStr.add(name + sequence + proficiency);
		}
		String resulet = "";
		for (int j = 0; j < skillsJsonStr.size(); j++) {
			resulet += skillsJsonStr.get(j) + ",";
		}
		if (skillsJsonStr.size() > 0) {
			resulet = resulet.substring(0, resulet.length() - 1);
		}
		return resulet;
	}
	/**
	 * 组装简历的languages返回json
	 * @return return languages json
	 */
	public String createLanguageJson() {
		//加入languages在json中
		List<String> languagesJsonStr = new ArrayList<String>();
		// Requires a non-null language list. The foreign language becomes "name" and its fluency
		// becomes "proficiency".
		for (int i = 0; i < getResume().getLanguageInformationList().size(); i++) {
			String name = "{\"name\":\"" + string2Json(getResume().getLanguageInformationList().get(i).getLanguageForeign()) + "\",";
			String proficiency = "\"proficiency\":\"" + string2Json(getResume().getLanguageInformationList().get(i).getLanguageFluent()) + "\"}";
			languagesJsonStr.add(name + proficiency);
		}
		String resulet = "";
		for (int j = 0; j < languagesJsonStr.size(); j++) {
			resulet += languagesJsonStr.get(j) + ",";
		}
		if (languagesJsonStr.size() > 0) {
			resulet = resulet.substring(0, resulet.length() - 1);
		}
		return resulet;
	}
	/**
	 * 组装简历的工作经历返回json
	 * @return 返回工作经历JSON串
	 */
	public String createEmploymentJson() {
		//加入工作经历在json中
		String resulet = "";
		List<String> employmentsJsonStr = new ArrayList<String>();
		// Unlike the projects, honors, skills and language helpers, this one tolerates a null or
		// empty list and returns "".
		if(getResume().getResumeEmploymentsList() != null && getResume().getResumeEmploymentsList().size()>0) {
			for (int i = 0; i < getResume().getResumeEmploymentsList().size(); i++) {
				LoggerResume.d(TAG, "employment job_title=" + getResume().getResumeEmploymentsList().get(i).getJob_title());
				String employments_job_title = "{\"job_title\":\"" + string2Json(getResume().getResumeEmploymentsList().get(i).getJob_title()) + "\",";
				String employments_company = "\"company\":\"" + string2Json(getResume().getResumeEmploymentsList().get(i).getCompany()) + "\",";
				String sequence_employments = "\"sequence\":\"" + getResume().getResumeEmploymentsList().get(i).getSequence() + "\",";
				String employments_started_at = "\"started_at\":\"" + getResume().getResumeEmploymentsList().get(i).getStarted_at() + "\",";
				String employments_ended_at = "\"ended_at\":\"" + getResume().getResumeEmploymentsList().get(i).getEnded_at() + "\",";
				String employments_summary = "\"summary\":\"" + string2Json(getResume().getResumeEmploymentsList().get(i).getSummary()) + "\"}";
				employmentsJsonStr.add(employments_job_title + employments_company + sequence_employments + employments_started_at + employments_ended_at + employments_summary);
			}
			String e_resulet = "";
			for (int j = 0; j < employmentsJsonStr.size(); j++) {
				e_resulet += employmentsJsonStr.get(j) + ",";
			}
			// The guard above ensures at least one entry, so there is always a trailing comma to
			// cut.
			resulet = e_resulet.substring(0, e_resulet.length() - 1);
		}

		return resulet;
	}
	/**
	 * 组装简历的教育经历返回json
	 * @return 返回简历教育经历JSON串
	 */
	public String createEducationJson() {
		//加入教育经历在json中
		String resulet = "";
		List<String> educationsJsonStr = new ArrayList<String>();
		// Same shape as the employment helper, with the degree field first and the major field
		// last in each object.
		if(getResume().getResumeEducationsList() != null && getResume().getResumeEducationsList().size()>0) {
			for (int i = 0; i < getResume().getResumeEducationsList().size(); i++) {
				String educations_degree = "{\"degree\":\"" + string2Json(getResume().getResumeEducationsList().get(i).getDegree()) + "\",";
				String educations_school = "\"school\":\"" + string2Json(getResume().getResumeEducationsList().get(i).getSchool()) + "\",";
				String sequence_educations = "\"sequence\":\"" + getResume().getResumeEducationsList().get(i).getSequence() + "\",";
				String educations_ended_at = "\"ended_at\":\"" + getResume().getResumeEducationsList().get(i).getEnded_at() + "\",";
				String educations_summary = "\"summary\":\"" + string2Json(getResume().getResumeEducationsList().get(i).getSummary()) + "\",";
				String educations_major = "\"major\":\"" + string2Json(getResume().getResumeEducationsList().get(i).getMajor()) + "\"}";
				educationsJsonStr.add(educations_degree + educations_school + sequence_educations + educations_ended_at + educations_summary + educations_major);
			}
			String e_resulet = "";
			for (int j = 0; j < educationsJsonStr.size(); j++) {
				e_resulet += educationsJsonStr.get(j) + ",";
			}
			resulet = e_resulet.substring(0, e_resulet.length() - 1);
		}
		return resulet;
	}

	/**
	 * 组装上传json信息
	 * @param download_view progressBar布局
	 * @param downloading_template "loading"
	 * @return 组装成功返回json
	 */
	public String resumeinfo(RelativeLayout download_view, ImageView downloading_template){
		// Setters below act on this local copy, which is then saved. The fragments are built from
		// fresh getResume() reads of the stored object.
		Resume resume = getResume();
		if(download_view != null){
			// Alpha 120 of 255 makes the overlay background roughly half transparent while the
			// JSON is built.
			download_view.getBackground().setAlpha(120);//0~255透明度值
			download_view.setVisibility(View.VISIBLE);
		}
		if(downloading_template != null){
			setLoading(downloading_template);
		}
		// Together with full_name this opens {"standard_resume":{"full_name":"...", and jsonEnd
		// later closes both braces.
		String outerSymbol = "{\"standard_resume\"";
		//必填，姓名full_name&ZipCode
		String full_name = ":{\"full_name\":\""+string2Json(getResume().getFull_name())+"\",";
		//存入用户email
		String email = "\"email\":\""+string2Json(getResume().getEmail())+"\",";
		//最小期望年薪
		String min_expected_salary = "";
		// Optional objective fields appear only when set and non-empty. Each carries a trailing
		// comma because title always follows.
		if(getResume() != null && getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getSalary() != null && !getResume().getObjectiveInformation().getSalary().equals("")) {
			min_expected_salary = "\"min_expected_salary\":\"" + string2Json(getResume().getObjectiveInformation().getSalary()) + "\",";
		}
		//目标工作时间
		String time_unit = "";
		if(getResume() != null && getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getTime_unit() != null && !getResume().getObjectiveInformation().getTime_unit().equals("")) {
			time_unit = "\"time_unit\":\"" + string2Json(getResume().getObjectiveInformation().getTime_unit()) + "\",";
		}
		//目标薪酬备注
		String expected_comments = "";
		if(getResume() != null && getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getCompensation() != null && !getResume().getObjectiveInformation().getCompensation().equals("")) {
			expected_comments = "\"expected_comments\":\"" + string2Json(getResume().getObjectiveInformation().getCompensation()) + "\",";
		}
		//设置是否有工作经历
		if(getResume() != null && getResume().getResumeEmploymentsList()!=null && getResume().getResumeEmploymentsList().size()>0) {
			resume.setEmployments_enable(true);
		}else{
			resume.setEmployments_enable(false);
		}
		//设置是否有教育经历
		if(getResume() != null && getResume().getResumeEducationsList()!=null && getResume().getResumeEducationsList().size()>0) {
			resume.setEducations_enable(true);
		}else{
			resume.setEducations_enable(false);
		}
		//设置是否有项目经验
		if(getResume() != null && getResume().getProjectsList()!=null && getResume().getProjectsList().size()>0) {
			resume.setProjects_enable(true);
		}else{
			resume.setProjects_enable(false);
		}
		//设置是否有荣誉奖励/证书
		if(getResume() != null && getResume().getResumeHonorsList()!=null && getResume().getResumeHonorsList().size()>0) {
			resume.setCertifications_enable(true);
		}else{
			resume.setCertifications_enable(false);
		}
		//设置是否有技能清单
		if(getResume() != null && getResume().getResumeSkillsList()!=null && getResume().getResumeSkillsList().size()>0) {
			resume.setSkills_enable(true);
		}else{
			resume.setSkills_enable(false);
		}
		//设置是否有语言水平
		if(getResume() != null && getResume().getLanguageInformationList()!=null && getResume().getLanguageInformationList().size()>0){
			resume.setLanguages_enable(true);
		}else{
			resume.setLanguages_enable(false);
		}
		//保存resume到本地
		ShareParam.putObjectToShare(baseApplication, resume, "resume");
		String title = "\"title\":\""+string2Json(getResume().getResumeTitle())+"\",";
		String phone_number = "\"phone_number\":\""+string2Json(getResume().getPhone_number())+"\",";
		String zipcode = "\"zipcode\":\""+string2Json(getResume().getZipcode())+"\",";
		String state = "\"state\":\""+string2Json(getResume().getState())+"\",";
		LoggerResume.d(TAG, "BaseActivity getResume().getHouse_number()="+getResume().getHouse_number());
		String house_number = "";
		if(getResume().getHouse_number() != null) {
			// Inside the non-null branch, only the literal text "null" is sent as an empty house
			// number. Any other value is escaped and sent.
			if(getResume().getHouse_number() == null || !getResume().getHouse_number().equals("null")){
				house_number = "\"house_number\":\"" + string2Json(getResume().getHouse_number()) + "\",";
			}else{
				house_number = "\"house_number\":\""+"\",";
			}
		}else{
			house_number = "\"house_number\":\""+"\",";
		}
		String street = "\"street\":\""+string2Json(getResume().getStreet())+"\",";
		String city = "\"city\":\""+string2Json(getResume().getCity())+"\",";
		String employments_enable = "\"employments_enable\":\"" + getResume().getEmployments_enable() + "\",";
		String educations_enable = "\"educations_enable\":\"" + getResume().getEducations_enable() + "\",";
		String projects_enable = "\"projects_enable\":\"" + getResume().getProjects_enable() + "\",";
		String certifications_enable = "\"certifications_enable\":\"" + getResume().getCertifications_enable() + "\",";
		String skills_enable = "\"skills_enable\":\"" + getResume().getSkills_enable() + "\",";
		String languages_enable = "\"languages_enable\":\"" + getResume().getLanguages_enable() + "\",";
		String country = "\"country\":\""+string2Json(getResume().getCountry())+"\"";
		// Country is the last always-present field, and it needs a trailing comma only when at
		// least one optional section follows. Otherwise it ends the inner object.
		if((getResume() != null && ((getResume().getResumeEmploymentsList()!=null && getResume().getResumeEmploymentsList().size()>0) || (getResume().getResumeEducationsList()!=null && getResume().getResumeEducationsList().size()>0) || ((getResume().getProjectsList()!=null && getResume().getProjectsList().size()>0) || (getResume().getResumeHonorsList()!=null && getResume().getResumeHonorsList().size()>0) || (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null) || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0)  || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0)  || (getResume().getAdditionalInformation() != null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null)))))  {
			country = "\"country\":\""+string2Json(getResume().getCountry())+"\",";
		}
		String employments_attributesStart = "";//工作经历部分开始json
		String employments_attributesEnd = "";//工作经历部分结束json
		//工作经历json组装
		if(getResume() != null && getResume().getResumeEmploymentsList()!=null && getResume().getResumeEmploymentsList().size()>0){
			employments_attributesStart = "\"employments_attributes\":[";
			employments_attributesEnd = "]";
			// Sections are emitted in a fixed order: employments, educations, projects,
			// certifications, volunteer_and_club, skills, languages, additional_info, objective. A
			// section closes with "]," only if some later section will appear, so the final
			// element never ends with a comma.
			if((getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) ||(getResume().getProjectsList()!=null && getResume().getProjectsList().size()>0) || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) || (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null) || (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0) || (getResume().getResumeEducationsList()!=null && getResume().getResumeEducationsList().size()>0)){
				employments_attributesEnd = "],";
			}
		}
		String educations_attributesStart = "";//教育经历部分开始json
		String educations_attributesEnd = "";//教育经历部分结束json
		//教育经历json组装
		if(getResume() != null && getResume().getResumeEducationsList()!=null && getResume().getResumeEducationsList().size()>0) {
			educations_attributesStart = "\"educations_attributes\":[";
			educations_attributesEnd = "]";
			// Same rule as for employments, but only sections after educations are checked.
			if((getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) || (getResume().getProjectsList()!=null && getResume().getProjectsList().size()>0) || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) || (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null) || (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0)){
				educations_attributesEnd = "],";
			}
		}
		String projects_start = "";//项目经历部分开始json
		String projects_end = "";//项目经历部分结束json
		//项目经历json组装
		if((getResume() != null && getResume().getProjectsList()!=null && getResume().getProjectsList().size()>0)) {
			projects_start = "\"projects_attributes\":[";
			projects_end = "]";
			// Checks the sections that come after projects: honors, clubs, skills, languages,
			// additional info and objective.
			if((getResume() != null && getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) || (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null) || (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0)){
				projects_end = "],";
			}
		}
		String honors_start = "";//荣誉部分开始json
		String honors_end = "";//荣誉部分结束json
		if((getResume() != null && getResume().getResumeHonorsList()!=null && getResume().getResumeHonorsList().size()>0)) {
			honors_start = "\"certifications_attributes\":[";
			honors_end = "]";
			// Checks the sections that come after certifications: clubs, skills, languages,
			// additional info and objective.
			if((getResume() != null && getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0)  || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) || (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null)){
				honors_end = "],";
			}

		}

		String volunteer_and_club = "";//club工作
		if((getResume() != null && getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null)) {
			volunteer_and_club = "\"volunteer_and_club\":\"" + string2Json(getResume().getResumeClubs().getClubsDesc()) + "\"";
			// Clubs text is a plain string field, not an array. It gets a comma only when skills,
			// languages, additional info or objective follow.
			if((getResume() != null && getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) || (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0)){
				volunteer_and_club = "\"volunteer_and_club\":\"" + string2Json(getResume().getResumeClubs().getClubsDesc()) + "\",";
			}

		}
		String skills_start = "";//技能部分开始json
		String skills_end = "";//技能部分结束json
		if((getResume() != null && getResume().getResumeSkillsList()!=null && getResume().getResumeSkillsList().size()>0)) {
			skills_start = "\"skills_attributes\":[";
			skills_end = "]";
			// Example: with skills and an objective but no languages or additional info, this
			// gives "skills_attributes":[...], followed by "objective":"..." and then the closing
			// braces.
			if((getResume() != null && getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) || (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0)){
				skills_end = "],";
			}
		}

		String languages_start = "";//语言水平部分开始json
		String languages_end = "";//语言水平部分结束json
		if ((getResume() != null && getResume().getLanguageInformationList()!=null && getResume().getLanguageInformationList().size()>0)) {
			languages_start = "\"languages_attributes\":[";
			languages_end = "]";
			// Languages are followed only by additional info and objective, so only those two are
			// checked.
			if((getResume() != null && getResume().getAdditionalInformation()!=null) || (getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null)){
				languages_end = "],";
			}
		}

		String additional_info = "";
		if(getResume() != null && getResume().getAdditionalInformation() != null){
			additional_info = "\"additional_info\":\""+string2Json(getResume().getAdditionalInformation())+"\"";
			// Objective is the last possible field, so additional info needs a comma only when an
			// objective is present.
			if (getResume() != null && getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) {
				additional_info = "\"additional_info\":\""+string2Json(getResume().getAdditionalInformation())+"\",";
			}
		}
		//自我介绍部分组装json
		String objective = "";
		if (getResume() != null && getResume().getObjectiveInformation()!=null && getResume().getObjectiveInformation().getObjectiveDesc()!= null) {
			// Being the last field, objective never takes a trailing comma.
			objective = "\"objective\":\""+string2Json(getResume().getObjectiveInformation().getObjectiveDesc())+"\"";
		}
		String jsonEnd = "}}" ;

		// Empty sections contribute "" for their start, body and end, so they disappear from the
		// result. For a resume with no optional data the result ends with ..."country":"US"}}.
		String json =  outerSymbol+full_name+email+min_expected_salary+time_unit+expected_comments+
				title+phone_number+zipcode+state+house_number+street+city+employments_enable+educations_enable+projects_enable+certifications_enable+
				skills_enable+languages_enable+country+
				employments_attributesStart+ createEmploymentJson()+ employments_attributesEnd + educations_attributesStart+createEducationJson()+educations_attributesEnd+
				projects_start + createProjectsJson()+ projects_end + honors_start + createHonorsJson()+honors_end + volunteer_and_club +skills_start+createSkillsJson()+skills_end+
				languages_start+createLanguageJson()+languages_end+additional_info+objective+jsonEnd;

		LoggerResume.d(TAG,TAG+" json="+json);
		return json;
	}
	/**
	 * 后台保存接口开始日期和结束日期的格式化方法
	 * @param timeText 需要
	 * @return"2015-02-01"
	 */
	public String formatTime(TextView timeText){
		String month = "";
		String year = "";
		String yearMonth = "";
		String monthArr[] = {"January","February","March","April","May","June","July","August","September","October","November","December"};
		String str = timeText.getText().toString();
		if(str != null && !str.equals("")) {
			// Expects "Month Year", for example "February 2015". Text without a space gives index
			// -1, and substring then throws StringIndexOutOfBoundsException.
			int index = str.indexOf(" ");
			for (int i = 0; i < monthArr.length; i++) {
				if (monthArr[i].equals(str.substring(0, index))) {
					// Indices 0 to 8 get a leading zero: September (i = 8) becomes "09", and
					// October (i = 9) becomes "10".
					if (i < 9) {
						month = "0" + (i + 1);
					} else {
						month = "" + (i + 1);
					}
				}
			}
			// Everything after the first space is taken as the year. For "February 2015" that is
			// "2015", so the result is "2015-02-01".
			year = str.substring(index + 1, str.length());
		}
		// Empty text yields "--01", and an unmatched month name leaves the month empty, for
		// example "2015--01".
		yearMonth = year + "-" + month + "-01";
		return yearMonth;
	}

	//定义monthHash的内容
	private void initMonthHash(){
		// The reverse of formatTime's lookup: a two-digit month key gives its English name, for
		// example "02" gives "February".
		monthHash.put("01","January");
		monthHash.put("02","February");
		monthHash.put("03","March");
		monthHash.put("04","April");
		monthHash.put("05","May");
		monthHash.put("06","June");
		monthHash.put("07","July");
		monthHash.put("08","August");
		monthHash.put("09","September");
		monthHash.put("10","October");
		monthHash.put("11","November");
		monthHash.put("12","December");
	}
	/**
	 *字符串转中json中的字符串
	 * @param str  要转换的字符串
	 * @return  返回json中的字符串
	 */
	public String string2Json(String str){
		String jsonStr = "";
		// Null and empty input both return "", so null fields are sent as empty JSON strings
		// rather than the text null.
		if(str != null && !str.equals("")){
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i < str.length();i++){
				char c=str.charAt(i);
				switch(c){
					case'\"':
						sb.append("\\\"");
						break;
					case'\\':
						sb.append("\\\\");
						break;
					// Forward slashes are escaped as \/, which JSON permits. For example, a/b"c
					// becomes a\/b\"c.
					case'/':
						sb.append("\\/");
						break;
					case'\b':
						sb.append("\\b");
						break;
					case'\f':
						sb.append("\\f");
						break;
					case'\n':
						sb.append("\\n");
						break;
					case'\r':
						sb.append("\\r");
						break;
					case'\t':
						sb.append("\\t");
						break;
					default:
						// Any other character, including other control characters and non-ASCII
						// text, is copied unchanged.
						sb.append(c);
				}
			}
			jsonStr = sb.toString();
		}
		return jsonStr;
	}
}
