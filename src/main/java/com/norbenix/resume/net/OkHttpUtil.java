/*
 * Sends the app's resume, account and lookup requests over HTTP through one shared object. Each
 * public method builds a single OkHttp request, enqueues it on the lazily built client, and
 * handles the reply in the callback. Replies are parsed as JSON with org.json, except in
 * downloadResume, which writes a PDF to storage. Results go back by sending a Message to the
 * caller's Handler: what carries a numeric result code and obj carries the parsed value. Callbacks
 * run on OkHttp's dispatcher threads, so the Handler is how a result reaches the caller's looper
 * thread. Shared state is the client, three lists that registrationEmail appends to, and the
 * static APIProgress status that createResume writes.
 */
package com.norbenix.resume.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.UserAccount;
import com.norbenix.resume.bean.user.UserAccountItem;
import com.norbenix.resume.bean.user.UserAccountThirdParty;
import com.norbenix.resume.bean.user.UserActivity;
import com.norbenix.resume.bean.user.UserAds;
import com.norbenix.resume.bean.user.UserAdsList;
import com.norbenix.resume.bean.user.UserIndepth;
import com.norbenix.resume.bean.user.UserIndepthTasks;
import com.norbenix.resume.bean.user.UserIndepthTasksLogin;
import com.norbenix.resume.bean.user.UserIndepthTasksQuiz;
import com.norbenix.resume.bean.user.UserIndepthTasksShare;
import com.norbenix.resume.bean.user.UserIndepthTasksWatchVideo;
import com.norbenix.resume.bean.user.UserMajors;
import com.norbenix.resume.bean.user.UserSearch;
import com.norbenix.resume.bean.user.UserStatistics;
import com.norbenix.resume.bean.user.UserStatisticsApplyMaterial;
import com.norbenix.resume.bean.user.UserStatisticsAssessment;
import com.norbenix.resume.bean.user.UserStatisticsHistory;
import com.norbenix.resume.bean.user.UserStatisticsLikedCount;
import com.norbenix.resume.bean.user.UserStatisticsNotificationCount;
import com.norbenix.resume.bean.user.UserStatisticsNotificationCriteriaCount;
import com.norbenix.resume.bean.user.UserUsePath;
import com.norbenix.resume.bean.user.UserUsePathTasks;
import com.norbenix.resume.bean.user.UserUserNotifications;
import com.norbenix.resume.bean.user.pathsource_ads.PathsourceAds;
import com.norbenix.resume.bean.user.pathsource_ads.PathsourceAdsData;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeAdditional;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.logger.LoggerResume;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one OkHttpClient and the list fields for the whole process. The constructor is private, so
 * getInstance is the only way to get an object, and every caller sees the same client and the same
 * lists.
 */
public class OkHttpUtil {
    /**
     * Log tag for every LoggerResume.d call in this class. getClass().getName() yields the fully
     * qualified name, com.norbenix.resume.net.OkHttpUtil, not the short class name.
     */
    private final String TAG = getClass().getName();
    /**
     * Stays null until the first getOkHttpClient call. Every request method goes through that
     * getter rather than reading this field, which is what makes building the client on first use
     * work.
     */
    private OkHttpClient okHttpClient;
    /**
     * Filled only by registrationEmail from the reply's majors array and then passed to the User.
     * This class only appends to it and has no code that empties it, so its entries persist for
     * the life of the single instance.
     */
    private List<UserMajors> userMajorsList = new ArrayList<>();
    /**
     * Ad entries appended by registrationEmail from ads.ads_list and then passed to UserAds. Like
     * the majors list, it lives as long as the single instance and is only appended to here.
     */
    private List<UserAdsList> userAdsList = new ArrayList<>();
    /**
     * Linked e-mail entries appended by registrationEmail from account.linked_email and then
     * passed to UserAccount. Its lifetime and append-only use match the two lists above.
     */
    private List<UserAccountItem> userAccountItemList = new ArrayList<>();

    /**
     * The single instance. It is created on the first getInstance call and kept from then on.
     */
    private static OkHttpUtil instance;

    /**
     * Private, so that getInstance controls creation. It does no work and leaves the client to be
     * built on first use.
     */
    private OkHttpUtil() {

    }

    /**
     * As a static synchronized method, this locks the OkHttpUtil class object, the same monitor
     * getOkHttpClient takes. Two threads racing here therefore cannot create two instances.
     */
    public static synchronized OkHttpUtil getInstance() {
        // The first caller builds the object, and every later caller gets that same object back.
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    //okhttpclient  double check
    public OkHttpClient getOkHttpClient() {
        // Fast path: once the client exists, this returns without taking the lock, so request
        // methods called from several threads do not contend on it.
        if (okHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                // Checked again under the lock, because another thread may have built the client
                // between the first test and getting the monitor. Without this second test, two
                // clients could be built and one would be replaced.
                if (okHttpClient == null) {
                    // Connect, write and read each time out after 20 seconds. A call that hits any
                    // of these limits ends in the callback's onFailure with an IOException, which
                    // each method below handles in its own way.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS) // 设置超时时间
                            .writeTimeout(20, TimeUnit.SECONDS) // 设置写入数据超时时间
                            .readTimeout(20, TimeUnit.SECONDS) // 设置读取数据超时时间
                            // With the system property resume.api set (e.g. http://127.0.0.1:8089), every
                            // request goes to that scheme, host and port, keeping path and query.
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // The property is read on every request rather than once at
                                    // build time. Setting or clearing resume.api therefore takes
                                    // effect on the next call without rebuilding the shared
                                    // client.
                                    String api = System.getProperty("resume.api");
                                    Request request = chain.request();
                                    // Without the property, the request goes out unchanged, to
                                    // exactly the URL the calling method was given.
                                    if (api == null) {
                                        return chain.proceed(request);
                                    }
                                    // HttpUrl.get parses the property as an http or https URL and
                                    // throws IllegalArgumentException for anything else. A value
                                    // given without a port gets the scheme's default, 80 for http
                                    // or 443 for https, and port() copies that over.
                                    HttpUrl to = HttpUrl.get(api);
                                    // Only scheme, host and port are swapped; method, headers such
                                    // as x-user-token, body, path and query all carry over from
                                    // the original request. A DELETE to a resume path stays a
                                    // DELETE to the same path on the replacement host.
                                    return chain.proceed(request.newBuilder().url(request.url().newBuilder()
                                            .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
                                }
                            })
                            .build();
                }
            }
        }
        // Returns the one shared client. Every method in this class enqueues on it, so they share
        // its connection pool, its dispatcher threads and the interceptor above.
        return okHttpClient;
    }

    /**
     * Delete Resume
     */
    public void delResume(String urlparams, final Handler handler, String email, String token) {
        // Each call gets its own Message, captured by the anonymous Callback. It is filled and
        // sent on OkHttp's background thread, and the Handler decides which thread finally
        // processes it.
        final Message msg = new Message();
        // A DELETE carrying the user's e-mail and token as headers. urlparams has to be a full
        // http or https URL, because Request.Builder.url throws for anything else before any call
        // is made.
        Request request = new Request.Builder().url(urlparams).addHeader("x-user-email", email).addHeader("x-user-token", token).delete().build();
        // enqueue returns at once. The result arrives later, on a dispatcher thread, through
        // exactly one of onFailure or onResponse.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure such as a timeout or an unreachable host, 112 is written
                // into the message; this branch has no sendMessage call.
                msg.what = 112;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "delResume response.code=" + response.code());
                // Statuses 401, 404 and 500 are copied into msg.what. Only the success branch
                // further down calls sendMessage, so the Handler hears from this method only when
                // the deletion succeeds.
                if (response.code() == 401) {
                    msg.what = 401;
                }

                if (response.code() == 404) {
                    msg.what = 404;
                }
                if (response.code() == 500) {
                    msg.what = 500;
                }

                // isSuccessful covers codes 200 through 299, and only then is the body read. Any
                // 4xx or 5xx status skips parsing.
                if (response.isSuccessful()) {
                    try {
                        // string() consumes the body, which can be read once. A reply that is not
                        // a JSON object throws here and drops into the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only 200 and 201 produce a message. A 202 still has its body parsed
                        // above but then sends nothing.
                        if (response.code() == 200 || response.code() == 201) {
                            // The reply must hold a success key. If it is missing, getString
                            // throws JSONException, the catch prints it and no message is sent.
                            String returnValue = jsonObject.getString("success");
                            // Code 115 marks a completed deletion, with the server's success value
                            // as a String in obj.
                            msg.what = 115;
                            msg.obj = returnValue;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Parse failures are only printed, so the Handler receives nothing in that
                        // case.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Edit Drafts Information
     */
    public void getEditText(String urlparams, String json, final Handler handler, String email, String token) {
        // One Message per call, filled and sent from the callback thread.
        final Message msg = new Message();
        JSONObject obj = null;
        try {
            // The caller's JSON text is parsed into an object here and re-serialized for the body
            // below. json must therefore be a valid JSON object text, and what goes on the wire is
            // JSONObject's serialization of it, not the caller's exact string.
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON bodies in this class are sent with this media type, which tells OkHttp to
        // encode the text as UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A PUT to urlparams carrying the edited draft, authenticated with the two user headers.
        Request request = new Request.Builder().url(urlparams).addHeader("x-user-email", email).addHeader("x-user-token", token).put(body).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures set 112, and this branch makes no sendMessage call.
                msg.what = 112;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "response.code=" + response.code());
                if (response.code() == 401) {
                }
                // Only a 2xx reply is parsed. Any other status, including the 401 tested just
                // above, produces no message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            // The reply's name field is what the caller receives. Without it,
                            // getString throws, the catch prints the error and nothing is sent.
                            String name = jsonObject.getString("name");
                            // Code 114 carries the returned name as a String in obj.
                            msg.what = 114;
                            msg.obj = name;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request Interval Countdown
     */
    public void intervalTimeControl(final Handler handler, String url, String email, String token) {
        // One Message per call, sent from the callback thread only on success.
        final Message msg = new Message();
        // No method is set on the builder, so this is a GET. The two headers identify the user
        // whose countdown is requested.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", email).addHeader("x-user-token", token).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Network failures are dropped without a message, so the Handler receives nothing for
            // them.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies are ignored the same way: no parse and no message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            // getString on a nested object yields its JSON text. Parsing that text
                            // again gives an object with the same content as data, from which
                            // countdown is then read.
                            String data = jsonObject.getString("data");
                            JSONObject dataObj = new JSONObject(data);
                            // countdown is read as text whatever its JSON type, so a number 30
                            // becomes the string "30".
                            String countdown = dataObj.getString("countdown");
                            // Integer.parseInt runs only for this log line. A countdown such as
                            // "12.5" or "soon" still throws NumberFormatException here, the catch
                            // below takes it, and message 113 is not sent.
                            LoggerResume.d(TAG, "okhttp countdown=" + Integer.parseInt(countdown));
                            // Code 113 carries the countdown as a String, for example "30", not as
                            // an Integer, so the receiver has to convert it itself.
                            msg.what = 113;
                            msg.obj = countdown;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Send Resume Information
     */
    public void sendResumeToEmail(final Handler handler, String url, String email, String token, String json) {
        // The full request JSON is written to the log before anything is sent.
        LoggerResume.d(TAG, "sendResumeToEmail json=" + json);
        // One Message per call. Both the transport-failure path and the non-2xx path send it, with
        // code 112.
        final Message msg = new Message();
        JSONObject obj = null;
        try {
            // The request text must be a valid JSON object; JSONObject re-serializes it for the
            // body below.
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A POST of the resume-sending payload, with the two user headers.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", email).addHeader("x-user-token", token).post(body).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as 112 straight away.
                msg.what = 112;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "response.code()=" + response.code());
                // The status picks the branch: 200 to 299 try to parse, and everything else sends
                // 112.
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            // A 200 or 201 reply without a success key sends nothing at all,
                            // neither 111 nor 112.
                            if (jsonObject.has("success")) {
                                // success arrives as text, so a JSON true becomes the string
                                // "true".
                                String result = jsonObject.getString("success");
                                LoggerResume.d(TAG, "result=" + result);
                                // Code 111 means the server accepted the request; obj holds its
                                // success value.
                                msg.what = 111;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status outside 200 to 299, for example 401 or 500, becomes 112. That is
                    // the same code a transport failure sends, so the Handler cannot tell the two
                    // apart from what alone.
                    msg.what = 112;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Request Advertising Infomation
     */
    public void requestPathsourceAds(final Handler handler, String url, String email, String token) {
        // One Message per call, filled and sent inside the parse loop below.
        final Message msg = new Message();
        // A GET with the user headers. The reply lists the ad spaces and the ads in each.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", email).addHeader("x-user-token", token).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Transport failures send nothing.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {

                            // ads_list is taken as JSON text and parsed again as an array. An
                            // absent key or a non-array value throws, and the whole parse is
                            // abandoned without a message.
                            String adsList = jsonObject.getString("ads_list");
                            JSONArray adssArr = new JSONArray(adsList);

                            // One pass per ad space. A fresh PathsourceAds and a fresh data list
                            // are made on every pass, so spaces never share ad entries.
                            for (int i = 0; i < adssArr.length(); i++) {
                                PathsourceAds pathsourceAds = new PathsourceAds();
                                List<PathsourceAdsData> pathsourceAdsDataList = new ArrayList<PathsourceAdsData>();

                                // Each element is turned back into text and parsed as an object;
                                // getString on a JSON object yields its serialized form, so this
                                // round trip gives the same fields.
                                String s = adssArr.getString(i);
                                JSONObject adsObj = new JSONObject(s);

                                // ad_space and ads_type are required on every space. If either is
                                // missing, the exception ends the loop and no later space is
                                // built.
                                String ad_space = adsObj.getString("ad_space");
                                String ads_type = adsObj.getString("ads_type");

                                String adsdata = adsObj.getString("ads_data");
                                // ads_data is the array of individual ads inside this space,
                                // parsed the same text-then-array way as ads_list.
                                JSONArray dataArr = new JSONArray(adsdata);

                                // Each ad needs all seven keys read below. A single missing key
                                // throws and stops parsing for this space and every space after
                                // it.
                                for (int j = 0; j < dataArr.length(); j++) {
                                    String s1 = dataArr.getString(j);
                                    JSONObject dataObj = new JSONObject(s1);

                                    String position = dataObj.getString("position");
                                    String partner_image = dataObj.getString("partner_image");
                                    String lead_layout_type = dataObj.getString("lead_layout_type");
                                    String lead_action_type = dataObj.getString("lead_action_type");
                                    // partner_image_size_ratio is kept as the raw text of the
                                    // reply; nothing here converts it to a number.
                                    String partner_image_size_ratio = dataObj.getString("partner_image_size_ratio");
                                    String partner_title = dataObj.getString("partner_title");
                                    String nav_title = dataObj.getString("nav_title");

                                    PathsourceAdsData pathsourceAdsData = new PathsourceAdsData();
                                    pathsourceAdsData.setPosition(position);
                                    pathsourceAdsData.setPartner_image(partner_image);
                                    pathsourceAdsData.setLead_layout_type(lead_layout_type);
                                    pathsourceAdsData.setLead_action_type(lead_action_type);
                                    pathsourceAdsData.setPartner_image_size_ratio(partner_image_size_ratio);
                                    pathsourceAdsData.setPartner_title(partner_title);
                                    pathsourceAdsData.setNav_title(nav_title);

                                    pathsourceAdsDataList.add(pathsourceAdsData);
                                }

                                // The space is assembled only after all its ads parsed, so a
                                // PathsourceAds is never handed on half filled.
                                pathsourceAds.setAd_space(ad_space);
                                pathsourceAds.setAds_type(ads_type);
                                pathsourceAds.setPathsourceAdsDataList(pathsourceAdsDataList);

                                // Code 110 and the space just built are set and sent from inside
                                // the outer loop, after that space is complete. When ads_list is
                                // an empty array, the loop body never runs and no message is sent.
                                msg.what = 110;
                                msg.obj = pathsourceAds;
                                handler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Download Resume
     */
    public void downloadResume(final Handler handler, String url, String email, String token) {
        // One Message per call, sent with 112 on a transport failure, 109 on success or 121 on any
        // error after the response arrives.
        final Message msg = new Message();
        // A GET with the user headers whose response body is the resume PDF itself, not JSON.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", email).addHeader("x-user-token", token).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report 112, while failures after a response arrives report
                // 121 below. This lets the Handler tell a lost connection from a bad reply or a
                // storage error.
                LoggerResume.d(TAG, "download onFailure");
                msg.what = 112;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The copy goes through a 2048-byte buffer, so memory use does not grow with the
                // size of the PDF.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                LoggerResume.d(TAG, "download response.code=" + response.code());
                // Everything from opening the stream to the final flush sits in one try, so a bad
                // status, a file error and a broken stream all end in the same catch.
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an IOException. It then takes the same 121
                    // path as a write error, and the error body is not written into resume.pdf.
                    if (!response.isSuccessful()) {
                        throw new IOException("download response.code=" + response.code());
                    }
                    // contentLength is -1 when the server sends no length; that value only feeds
                    // the progress figure below.
                    long total = response.body().contentLength();
                    // The target is the same path every time, resume.pdf at the root of external
                    // storage, so each download replaces the previous file.
                    File file = new File(Environment.getExternalStorageDirectory() + "/resume.pdf");
                    // If creating the file fails, the failure is logged and ignored. The
                    // FileOutputStream below then tries to open the file anyway, and if that also
                    // fails, the catch sends 121.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                            LoggerResume.d(TAG, "file.createNewFile()");
                        } catch (IOException e) {
                            LoggerResume.d(TAG, "Exception file.createNewFile()");
                            e.printStackTrace();
                        }
                    }
                    // The stream is opened without append, so an existing resume.pdf is truncated
                    // before the new bytes go in.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // read returns -1 at end of stream. Only the len bytes actually read are
                    // written, because a read, and usually the last one, can fill the buffer only
                    // partly.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage of the declared length: after 1,024 of 4,096
                        // bytes it is 1024 / 4096 × 100 = 25. When contentLength was -1 the figure
                        // is negative. It is only logged and never sent to the Handler.
                        int progress = (int) (sum * 1.0f / total * 100);
                        LoggerResume.d(TAG, "progress=" + progress);
                    }
                    // Flushed before 109 goes out; both streams are closed afterwards in the
                    // finally block.
                    fos.flush();
                    LoggerResume.d(TAG, "download success");
                    // Code 109 means the whole body was written to resume.pdf. The message carries
                    // no obj.
                    msg.what = 109;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception after the response arrived becomes code 121, including the
                    // bad-status IOException thrown above and a failure to open the file.
                    LoggerResume.d(TAG, "download fail");
                    msg.what = 121;
                    handler.sendMessage(msg);
                } finally {
                    // Both streams are closed whatever happened, each in its own try so that a
                    // failing input close does not skip the file close. Errors from close are
                    // ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Create Resume
     */
    public void createResume(final Handler handler, String url, String json, String userEmail, String userToken, final int msgInt) {
        if (APIProgress.CREATE_RESUME_PROGRESS_STATUS != 0) {
            if (APIProgress.CREATE_RESUME_PROGRESS_STATUS == 2) {

            }
        }
        // The shared APIProgress status goes to 1 before anything else, marking a create in
        // flight. The callback sets 2 on a 400 or 500 and after the success message. A transport
        // failure, a parse error, any other status or the null-credentials case below all leave it
        // at 1.
        APIProgress.CREATE_RESUME_PROGRESS_STATUS = 1;


        // One Message per call, captured by the callback.
        final Message msg = new Message();
        JSONObject obj = null;
        try {
            // json must be a valid JSON object text; it is re-serialized into the POST body below.
            obj = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // With a null e-mail or token, no request is made and no message is sent, and the status
        // set above stays at 1.
        if (userEmail != null && userToken != null) {
            Request request = null;
            // A POST of the new resume, with the user headers.
            request = new Request.Builder().url(url).addHeader("x-user-email", userEmail).addHeader("x-user-token", userToken).post(body).build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures send 112 and do not touch APIProgress.
                    msg.what = 112;
                    handler.sendMessage(msg);
                    LoggerResume.d(TAG, "createResume onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LoggerResume.d(TAG, "111createResume onResponse=" + response.code());
                    // 500 and 400 both mark the create finished with status 2 and report 112.
                    // Their bodies are not read.
                    if (response.code() == 500) {
                        APIProgress.CREATE_RESUME_PROGRESS_STATUS = 2;
                        msg.what = 112;
                        handler.sendMessage(msg);
                    }
                    if (response.code() == 400) {
                        APIProgress.CREATE_RESUME_PROGRESS_STATUS = 2;
                        msg.what = 112;
                        handler.sendMessage(msg);
                    }

                    // A 2xx reply is parsed into a full Resume. Any missing required key throws,
                    // the catch prints it, no message goes out and the status stays 1.
                    if (response.isSuccessful()) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only 200 and 201 build the Resume; other 2xx codes are parsed and
                            // then dropped.
                            if (response.code() == 200 || response.code() == 201) {
                                // One list per section, each filled from the matching array of the
                                // reply and attached to the Resume once its section is done.
                                Resume resume = new Resume();
                                List<ResumeHonors> resumeHonorsList = new ArrayList<ResumeHonors>();
                                List<ResumeProjects> resumeProjectsList = new ArrayList<ResumeProjects>();
                                List<ResumeEmployments> resumeEmploymentsList = new ArrayList<ResumeEmployments>();
                                List<ResumeEducations> resumeEducationsList = new ArrayList<ResumeEducations>();
                                List<ResumeSkills> resumeSkillsList = new ArrayList<ResumeSkills>();
                                List<LanguageInformation> resumeLanguagesList = new ArrayList<LanguageInformation>();


                                // These top-level keys are required: getString and getBoolean
                                // throw JSONException when a key is absent. A reply that is
                                // missing, say, font_size therefore yields no message at all.
                                String phone_number = jsonObject.getString("phone_number");
                                String zipcode = jsonObject.getString("zipcode");
                                String state = jsonObject.getString("state");
                                String house_number = jsonObject.getString("house_number");
                                String street = jsonObject.getString("street");
                                String city = jsonObject.getString("city");
                                String country = jsonObject.getString("country");

                                // The six section flags are read with getBoolean, which accepts
                                // JSON booleans and the strings "true" or "false".
                                // references_enable and is_usa_phone_number, by contrast, are read
                                // as text.
                                boolean certifications_enable = jsonObject.getBoolean("certifications_enable");
                                boolean projects_enable = jsonObject.getBoolean("projects_enable");
                                boolean employments_enable = jsonObject.getBoolean("employments_enable");
                                boolean educations_enable = jsonObject.getBoolean("educations_enable");
                                boolean skills_enable = jsonObject.getBoolean("skills_enable");
                                boolean languages_enable = jsonObject.getBoolean("languages_enable");
                                String references_enable = jsonObject.getString("references_enable");
                                String is_usa_phone_number = jsonObject.getString("is_usa_phone_number");
                                String id = jsonObject.getString("id");
                                String type = jsonObject.getString("type");
                                String email = jsonObject.getString("email");
                                String title = jsonObject.getString("title");
                                String signature = jsonObject.getString("signature");
                                String full_name = jsonObject.getString("full_name");
                                String created_at = jsonObject.getString("created_at");
                                String updated_at = jsonObject.getString("updated_at");
                                String thumbnail_url = jsonObject.getString("thumbnail_url");
                                String resume_layout_uid = jsonObject.getString("resume_layout_uid");
                                String theme_name = jsonObject.getString("theme_name");
                                String font_family = jsonObject.getString("font_family");
                                String font_size = jsonObject.getString("font_size");

                                resume.setPhone_number(phone_number);
                                resume.setZipcode(zipcode);
                                resume.setState(state);
                                if (house_number != null && !house_number.equals("")) {
                                    resume.setHouse_number(house_number);
                                } else {
                                    resume.setHouse_number("");
                                }
                                if (street != null && !street.equals("")) {
                                    resume.setStreet(street);
                                } else {
                                    resume.setStreet("");
                                }
                                resume.setCity(city);
                                resume.setCountry(country);
                                resume.setCertifications_enable(certifications_enable);
                                resume.setProjects_enable(projects_enable);
                                resume.setEmployments_enable(employments_enable);
                                resume.setEducations_enable(educations_enable);
                                resume.setSkills_enable(skills_enable);
                                resume.setLanguages_enable(languages_enable);
                                resume.setReferences_enable(references_enable);
                                resume.setIs_usa_phone_number(is_usa_phone_number);
                                resume.setId(id);
                                resume.setType(type);
                                resume.setEmail(email);
                                resume.setResumeTitle(title);
                                resume.setSignature(signature);
                                resume.setFull_name(full_name);
                                resume.setCreated_at(created_at);
                                resume.setUpdated_at(updated_at);
                                resume.setThumbnail_url(thumbnail_url);
                                resume.setResume_layout_uid(resume_layout_uid);
                                resume.setTheme_name(theme_name);
                                resume.setFont_family(font_family);
                                resume.setFont_size(font_size);

                                // isNull is true both for an absent key and for a JSON null, so
                                // volunteer_and_club is optional. When it is absent or null,
                                // setResumeClubs is not called.
                                if (!jsonObject.isNull("volunteer_and_club")) {
                                    ResumeClubs resumeClubs = new ResumeClubs();
                                    String clubs = jsonObject.getString("volunteer_and_club");
                                    resumeClubs.setClubsDesc(clubs);
                                    resume.setResumeClubs(resumeClubs);
                                }

                                // additional_info is optional too. The Resume receives the text
                                // itself through setAdditionalInformation.
                                if (!jsonObject.isNull("additional_info")) {
                                    ResumeAdditional resumeAdditional = new ResumeAdditional();
                                    String additional_info_str = jsonObject.getString("additional_info");
                                    resumeAdditional.setAdditionalStr(additional_info_str);
                                    resume.setAdditionalInformation(additional_info_str);
                                }

                                // The objective block is built only when objective itself is
                                // present; salary, time unit and compensation are then each
                                // optional. A reply with min_expected_salary but no objective
                                // therefore carries no ObjectiveInformation at all.
                                if (!jsonObject.isNull("objective")) {
                                    ObjectiveInformation objectiveInformation = new ObjectiveInformation();
                                    String excellent_Employee, salary, time_unit, compensation;
                                    if (!jsonObject.isNull("objective")) {
                                        excellent_Employee = jsonObject.getString("objective");
                                        objectiveInformation.setObjectiveDesc(excellent_Employee);
                                    }
                                    // min_expected_salary is kept as text, for example "45000",
                                    // with no numeric conversion.
                                    if (!jsonObject.isNull("min_expected_salary")) {
                                        salary = jsonObject.getString("min_expected_salary");
                                        objectiveInformation.setSalary(salary);
                                    }
                                    if (!jsonObject.isNull("time_unit")) {
                                        time_unit = jsonObject.getString("time_unit");
                                        objectiveInformation.setTime_unit(time_unit);
                                    }
                                    if (!jsonObject.isNull("expected_comments")) {
                                        compensation = jsonObject.getString("expected_comments");
                                        objectiveInformation.setCompensation(compensation);
                                    }
                                    resume.setObjectiveInformation(objectiveInformation);
                                }


                                // certifications is required and must be an array, which may be
                                // empty. An empty array leaves an empty honors list on the Resume.
                                String certifications = jsonObject.getString("certifications");
                                JSONArray certificationsArr = new JSONArray(certifications);

                                // Each certification maps onto ResumeHonors: name becomes the
                                // accomplishment, ended_at the time and summary the description.
                                // Every field is optional, so an entry with only a name still
                                // yields an item.
                                for (int i = 0; i < certificationsArr.length(); i++) {
                                    ResumeHonors resumeHonors = new ResumeHonors();
                                    String s = certificationsArr.getString(i);
                                    JSONObject certificationsObj = new JSONObject(s);
                                    if (!certificationsObj.isNull("name")) {
                                        String accomplishment_str = certificationsObj.getString("name");
                                        resumeHonors.setHonorsAccomplishments(accomplishment_str);
                                    }
                                    if (!certificationsObj.isNull("organization")) {
                                        String organization_str = certificationsObj.getString("organization");
                                        resumeHonors.setHonorsOrganization(organization_str);
                                    }
                                    if (!certificationsObj.isNull("ended_at")) {
                                        String time_str = certificationsObj.getString("ended_at");
                                        resumeHonors.setHonorsTime(time_str);
                                    }
                                    if (!certificationsObj.isNull("summary")) {
                                        String desc_str = certificationsObj.getString("summary");

                                        resumeHonors.setHonorsDesc(desc_str);
                                    }
                                    if (!certificationsObj.isNull("sequence")) {
                                        // sequence is read with getInt, which also accepts a
                                        // numeric string such as "2". A value like "first" throws
                                        // and ends the whole parse.
                                        int sequence_str = certificationsObj.getInt("sequence");
                                        resumeHonors.setSequence(sequence_str);
                                    }
                                    resumeHonorsList.add(resumeHonors);
                                }
                                resume.setResumeHonorsList(resumeHonorsList);

                                // Projects take their display time from updated_at, while
                                // started_at and ended_at go into separate fields.
                                String projects = jsonObject.getString("projects");
                                JSONArray projectsArr = new JSONArray(projects);
                                for (int i = 0; i < projectsArr.length(); i++) {
                                    ResumeProjects resumeProjects = new ResumeProjects();
                                    String s = projectsArr.getString(i);
                                    JSONObject projectsObj = new JSONObject(s);
                                    if (!projectsObj.isNull("name")) {
                                        String name_str = projectsObj.getString("name");
                                        resumeProjects.setProjectsName(name_str);
                                    }
                                    if (!projectsObj.isNull("role")) {
                                        String role_str = projectsObj.getString("role");
                                        resumeProjects.setProjectsRole(role_str);
                                    }
                                    if (!projectsObj.isNull("updated_at")) {
                                        String Time_str = projectsObj.getString("updated_at");
                                        resumeProjects.setProjectsTime(Time_str);
                                    }
                                    if (!projectsObj.isNull("summary")) {
                                        String desc_str = projectsObj.getString("summary");
                                        resumeProjects.setProjectsDesc(desc_str);
                                    }
                                    if (!projectsObj.isNull("started_at")) {
                                        String started_at = projectsObj.getString("started_at");
                                        resumeProjects.setStarted_at(started_at);
                                    }
                                    if (!projectsObj.isNull("ended_at")) {
                                        String ended_at = projectsObj.getString("ended_at");
                                        resumeProjects.setEnded_at(ended_at);
                                    }
                                    if (!projectsObj.isNull("sequence")) {
                                        int sequence_str = projectsObj.getInt("sequence");
                                        resumeProjects.setSequence(sequence_str);
                                    }
                                    resumeProjectsList.add(resumeProjects);
                                }

                                resume.setProjectsList(resumeProjectsList);

                                // Employment entries copy each present field one to one; absent or
                                // null ones are not set.
                                String employments = jsonObject.getString("employments");
                                JSONArray employmentsArr = new JSONArray(employments);
                                for (int i = 0; i < employmentsArr.length(); i++) {
                                    ResumeEmployments resumeEmployments = new ResumeEmployments();
                                    String s = employmentsArr.getString(i);
                                    JSONObject empObj = new JSONObject(s);
                                    if (!empObj.isNull("job_title")) {
                                        String job_title_str = empObj.getString("job_title");
                                        resumeEmployments.setJob_title(job_title_str);
                                    }
                                    if (!empObj.isNull("company")) {
                                        String company_str = empObj.getString("company");
                                        resumeEmployments.setCompany(company_str);
                                    }
                                    if (!empObj.isNull("sequence")) {
                                        int sequence_str = empObj.getInt("sequence");
                                        resumeEmployments.setSequence(sequence_str);
                                    }
                                    if (!empObj.isNull("summary")) {
                                        String summary_str = empObj.getString("summary");
                                        resumeEmployments.setSummary(summary_str);
                                    }
                                    if (!empObj.isNull("created_at")) {
                                        String created_at_str = empObj.getString("created_at");
                                        resumeEmployments.setCreated_at(created_at_str);
                                    }
                                    if (!empObj.isNull("started_at")) {
                                        String started_at = empObj.getString("started_at");
                                        resumeEmployments.setStarted_at(started_at);
                                    }
                                    if (!empObj.isNull("ended_at")) {
                                        String ended_at = empObj.getString("ended_at");
                                        resumeEmployments.setEnded_at(ended_at);
                                    }
                                    if (!empObj.isNull("updated_at")) {
                                        String updated_at_str = empObj.getString("updated_at");
                                        resumeEmployments.setUpdated_at(updated_at_str);
                                    }
                                    resumeEmploymentsList.add(resumeEmployments);
                                }

                                resume.setResumeEmploymentsList(resumeEmploymentsList);

                                // Education entries read ended_at but not started_at.
                                String educations = jsonObject.getString("educations");
                                JSONArray educationsArr = new JSONArray(educations);
                                for (int i = 0; i < educationsArr.length(); i++) {
                                    ResumeEducations resumeEducations = new ResumeEducations();
                                    String s = educationsArr.getString(i);
                                    JSONObject educationObj = new JSONObject(s);
                                    if (!educationObj.isNull("degree")) {
                                        String Degree_str = educationObj.getString("degree");
                                        resumeEducations.setDegree(Degree_str);
                                    }
                                    if (!educationObj.isNull("major")) {
                                        String Major_str = educationObj.getString("major");
                                        resumeEducations.setMajor(Major_str);
                                    }
                                    if (!educationObj.isNull("school")) {
                                        String School_str = educationObj.getString("school");
                                        resumeEducations.setSchool(School_str);
                                    }
                                    if (!educationObj.isNull("summary")) {
                                        String Summary_str = educationObj.getString("summary");
                                        resumeEducations.setSummary(Summary_str);
                                    }
                                    if (!educationObj.isNull("created_at")) {
                                        String Created_str = educationObj.getString("created_at");
                                        resumeEducations.setCreated_at(Created_str);
                                    }
                                    if (!educationObj.isNull("updated_at")) {
                                        String Updated_str = educationObj.getString("updated_at");
                                        resumeEducations.setUpdated_at(Updated_str);
                                    }
                                    if (!educationObj.isNull("sequence")) {
                                        int sequence_str = educationObj.getInt("sequence");
                                        resumeEducations.setSequence(sequence_str);
                                    }
                                    if (!educationObj.isNull("ended_at")) {
                                        String Ended_at_str = educationObj.getString("ended_at");
                                        resumeEducations.setEnded_at(Ended_at_str);
                                    }
                                    resumeEducationsList.add(resumeEducations);
                                }

                                resume.setResumeEducationsList(resumeEducationsList);

                                // Skills carry proficiency, name, two timestamps and sequence,
                                // each one optional.
                                String skills = jsonObject.getString("skills");
                                JSONArray skillsArr = new JSONArray(skills);
                                for (int i = 0; i < skillsArr.length(); i++) {
                                    ResumeSkills resumeSkills = new ResumeSkills();
                                    String s = skillsArr.getString(i);
                                    JSONObject skillsObj = new JSONObject(s);
                                    if (!skillsObj.isNull("proficiency")) {
                                        String Proficiency_str = skillsObj.getString("proficiency");
                                        resumeSkills.setProficiency(Proficiency_str);
                                    }
                                    if (!skillsObj.isNull("name")) {
                                        String NameTitle_str = skillsObj.getString("name");
                                        resumeSkills.setName(NameTitle_str);
                                    }
                                    if (!skillsObj.isNull("created_at")) {
                                        String Created_at_str = skillsObj.getString("created_at");
                                        resumeSkills.setCreated_at(Created_at_str);
                                    }
                                    if (!skillsObj.isNull("updated_at")) {
                                        String Updated_at_str = skillsObj.getString("updated_at");
                                        resumeSkills.setUpdated_at(Updated_at_str);
                                    }
                                    if (!skillsObj.isNull("sequence")) {
                                        int sequence_str = skillsObj.getInt("sequence");
                                        resumeSkills.setSequence(sequence_str);
                                    }
                                    resumeSkillsList.add(resumeSkills);
                                }

                                resume.setResumeSkillsList(resumeSkillsList);

                                // For languages, proficiency lands in languageFluent and name in
                                // languageForeign; other keys in an entry are ignored.
                                String languages = jsonObject.getString("languages");
                                JSONArray languagesArr = new JSONArray(languages);
                                for (int i = 0; i < languagesArr.length(); i++) {
                                    LanguageInformation resumeLanguages = new LanguageInformation();
                                    String s = languagesArr.getString(i);
                                    JSONObject lanObj = new JSONObject(s);
                                    if (!lanObj.isNull("proficiency")) {
                                        String Proficiency_str = lanObj.getString("proficiency");
                                        resumeLanguages.setLanguageFluent(Proficiency_str);
                                    }
                                    if (!lanObj.isNull("name")) {
                                        String NameTitle_str = lanObj.getString("name");
                                        resumeLanguages.setLanguageForeign(NameTitle_str);
                                    }
                                    resumeLanguagesList.add(resumeLanguages);
                                }

                                resume.setLanguageInformationList(resumeLanguagesList);

                                // references must be present and must be an array. Its entries are
                                // read one by one but nothing is stored, so the Resume carries no
                                // reference data.
                                String references = jsonObject.getString("references");
                                JSONArray referencesArr = new JSONArray(references);

                                for (int i = 0; i < referencesArr.length(); i++) {
                                    referencesArr.getString(i);
                                }

                                // msgInt picks the success code: 1 sends 108 and 0 sends 119, both
                                // with the Resume as obj. Any other value sends nothing, yet the
                                // status below still becomes 2.
                                if (msgInt == 1) {
                                    msg.what = 108;
                                    msg.obj = resume;
                                    handler.sendMessage(msg);

                                } else if (msgInt == 0) {
                                    msg.what = 119;
                                    msg.obj = resume;
                                    handler.sendMessage(msg);
                                }
                                // Status 2 is set only on this branch and only after the send; a
                                // parse failure above skips it.
                                APIProgress.CREATE_RESUME_PROGRESS_STATUS = 2;
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed, so the caller gets no message for
                            // them.
                            e.printStackTrace();

                        }
                    }
                }
            });
        }
    }

    /**
     * Update Resume
     */
    public void updateResume(final Handler handler, String url, String json, String userEmail, String userToken, final int msgInt) {
        // URL, request body and e-mail all go to the log before the call.
        LoggerResume.d(TAG, "updateResume url=" + url);
        LoggerResume.d(TAG, "updateResume json=" + json);
        LoggerResume.d(TAG, "updateResume userEmail=" + userEmail);
        // One Message per call, captured by the callback below.
        final Message msg = new Message();
        JSONObject obj = null;
        try {

            // json must be a valid JSON object text; it becomes the PUT body after
            // re-serialization.
            obj = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A null e-mail or token means no request and no message. Unlike createResume, this method
        // never reads or writes APIProgress.
        if (userEmail != null && userToken != null) {

            // A PUT of the edited resume to url, with the user headers.
            Request request = new Request.Builder().url(url).addHeader("x-user-email", userEmail).addHeader("x-user-token", userToken).put(body).build();
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures report 112.
                    msg.what = 112;
                    handler.sendMessage(msg);
                    LoggerResume.d(TAG, "updateResume onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LoggerResume.d(TAG, "update onResponse=" + response.code());
                    // 500, 400 and 502 each report 112, with no obj and without reading the body.
                    // Other non-2xx codes, such as 401 or 404, send nothing.
                    if (response.code() == 500) {
                        msg.what = 112;
                        handler.sendMessage(msg);
                    }
                    if (response.code() == 400) {
                        msg.what = 112;
                        handler.sendMessage(msg);
                    }
                    if (response.code() == 502) {
                        msg.what = 112;
                        handler.sendMessage(msg);
                    }
                    // The parsing below matches createResume field for field, with the same
                    // required keys and the same null handling.
                    if (response.isSuccessful()) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only 200 and 201 go on to build a Resume; a 202 reply is read but
                            // produces no message.
                            if (response.code() == 200 || response.code() == 201) {
                                Resume resume = new Resume();
                                List<ResumeHonors> resumeHonorsList = new ArrayList<ResumeHonors>();
                                List<ResumeProjects> resumeProjectsList = new ArrayList<ResumeProjects>();
                                List<ResumeEmployments> resumeEmploymentsList = new ArrayList<ResumeEmployments>();
                                List<ResumeEducations> resumeEducationsList = new ArrayList<ResumeEducations>();
                                List<ResumeSkills> resumeSkillsList = new ArrayList<ResumeSkills>();
                                List<LanguageInformation> resumeLanguagesList = new ArrayList<LanguageInformation>();

                                String phone_number = jsonObject.getString("phone_number");
                                String zipcode = jsonObject.getString("zipcode");
                                String state = jsonObject.getString("state");
                                String house_number = jsonObject.getString("house_number");
                                String street = jsonObject.getString("street");
                                String city = jsonObject.getString("city");
                                String country = jsonObject.getString("country");

                                boolean certifications_enable = jsonObject.getBoolean("certifications_enable");
                                boolean projects_enable = jsonObject.getBoolean("projects_enable");
                                boolean employments_enable = jsonObject.getBoolean("employments_enable");
                                boolean educations_enable = jsonObject.getBoolean("educations_enable");
                                boolean skills_enable = jsonObject.getBoolean("skills_enable");
                                boolean languages_enable = jsonObject.getBoolean("languages_enable");
                                String references_enable = jsonObject.getString("references_enable");
                                String is_usa_phone_number = jsonObject.getString("is_usa_phone_number");
                                String id = jsonObject.getString("id");
                                String type = jsonObject.getString("type");
                                String email = jsonObject.getString("email");
                                String title = jsonObject.getString("title");
                                String signature = jsonObject.getString("signature");
                                String full_name = jsonObject.getString("full_name");
                                String created_at = jsonObject.getString("created_at");
                                String updated_at = jsonObject.getString("updated_at");
                                String thumbnail_url = jsonObject.getString("thumbnail_url");
                                String resume_layout_uid = jsonObject.getString("resume_layout_uid");
                                String theme_name = jsonObject.getString("theme_name");
                                String font_family = jsonObject.getString("font_family");
                                String font_size = jsonObject.getString("font_size");

                                resume.setPhone_number(phone_number);
                                resume.setZipcode(zipcode);
                                resume.setState(state);
                                if (house_number != null && !house_number.equals("")) {
                                    resume.setHouse_number(house_number);
                                } else {
                                    resume.setHouse_number("");
                                }
                                if (street != null && !street.equals("")) {
                                    resume.setStreet(street);
                                } else {
                                    resume.setStreet("");
                                }
                                resume.setCity(city);
                                resume.setCountry(country);
                                resume.setCertifications_enable(certifications_enable);
                                resume.setProjects_enable(projects_enable);
                                resume.setEmployments_enable(employments_enable);
                                resume.setEducations_enable(educations_enable);
                                resume.setSkills_enable(skills_enable);
                                resume.setLanguages_enable(languages_enable);
                                resume.setReferences_enable(references_enable);
                                resume.setIs_usa_phone_number(is_usa_phone_number);
                                resume.setId(id);
                                resume.setType(type);
                                resume.setEmail(email);
                                resume.setResumeTitle(title);
                                resume.setSignature(signature);
                                resume.setFull_name(full_name);
                                resume.setCreated_at(created_at);
                                resume.setUpdated_at(updated_at);
                                resume.setThumbnail_url(thumbnail_url);
                                resume.setResume_layout_uid(resume_layout_uid);
                                resume.setTheme_name(theme_name);
                                resume.setFont_family(font_family);
                                resume.setFont_size(font_size);

                                if (!jsonObject.isNull("volunteer_and_club")) {
                                    ResumeClubs resumeClubs = new ResumeClubs();
                                    String clubs = jsonObject.getString("volunteer_and_club");
                                    resumeClubs.setClubsDesc(clubs);
                                    resume.setResumeClubs(resumeClubs);
                                }

                                // additional_info goes onto the Resume as text, and no
                                // ResumeAdditional is built here.
                                if (!jsonObject.isNull("additional_info")) {
                                    String additional_info_str = jsonObject.getString("additional_info");
                                    resume.setAdditionalInformation(additional_info_str);
                                }

                                if (!jsonObject.isNull("objective")) {
                                    ObjectiveInformation objectiveInformation = new ObjectiveInformation();
                                    String excellent_Employee, salary, time_unit, compensation;
                                    if (!jsonObject.isNull("objective")) {
                                        excellent_Employee = jsonObject.getString("objective");
                                        objectiveInformation.setObjectiveDesc(excellent_Employee);
                                    }
                                    if (!jsonObject.isNull("min_expected_salary")) {
                                        salary = jsonObject.getString("min_expected_salary");
                                        objectiveInformation.setSalary(salary);
                                    }
                                    if (!jsonObject.isNull("time_unit")) {
                                        time_unit = jsonObject.getString("time_unit");
                                        objectiveInformation.setTime_unit(time_unit);
                                    }
                                    if (!jsonObject.isNull("expected_comments")) {
                                        compensation = jsonObject.getString("expected_comments");
                                        objectiveInformation.setCompensation(compensation);
                                    }
                                    resume.setObjectiveInformation(objectiveInformation);
                                }


                                // As in createResume, a reply without any one of these section
                                // arrays, or whose value is not an array, throws and sends no
                                // message.
                                String certifications = jsonObject.getString("certifications");
                                JSONArray certificationsArr = new JSONArray(certifications);

                                for (int i = 0; i < certificationsArr.length(); i++) {
                                    ResumeHonors resumeHonors = new ResumeHonors();
                                    String s = certificationsArr.getString(i);
                                    JSONObject certificationsObj = new JSONObject(s);
                                    if (!certificationsObj.isNull("name")) {
                                        String accomplishment_str = certificationsObj.getString("name");
                                        resumeHonors.setHonorsAccomplishments(accomplishment_str);
                                    }
                                    if (!certificationsObj.isNull("organization")) {
                                        String organization_str = certificationsObj.getString("organization");
                                        resumeHonors.setHonorsOrganization(organization_str);
                                    }
                                    if (!certificationsObj.isNull("ended_at")) {
                                        String time_str = certificationsObj.getString("ended_at");
                                        resumeHonors.setHonorsTime(time_str);
                                    }
                                    if (!certificationsObj.isNull("summary")) {
                                        String desc_str = certificationsObj.getString("summary");
                                        resumeHonors.setHonorsDesc(desc_str);
                                    }
                                    if (!certificationsObj.isNull("sequence")) {
                                        int sequence_str = certificationsObj.getInt("sequence");
                                        resumeHonors.setSequence(sequence_str);
                                    }
                                    resumeHonorsList.add(resumeHonors);
                                }
                                resume.setResumeHonorsList(resumeHonorsList);

                                String projects = jsonObject.getString("projects");
                                JSONArray projectsArr = new JSONArray(projects);
                                for (int i = 0; i < projectsArr.length(); i++) {
                                    ResumeProjects resumeProjects = new ResumeProjects();
                                    String s = projectsArr.getString(i);
                                    JSONObject projectsObj = new JSONObject(s);
                                    if (!projectsObj.isNull("name")) {
                                        String name_str = projectsObj.getString("name");
                                        resumeProjects.setProjectsName(name_str);
                                    }
                                    if (!projectsObj.isNull("role")) {
                                        String role_str = projectsObj.getString("role");
                                        resumeProjects.setProjectsRole(role_str);
                                    }
                                    if (!projectsObj.isNull("updated_at")) {
                                        String Time_str = projectsObj.getString("updated_at");
                                        resumeProjects.setProjectsTime(Time_str);
                                    }
                                    if (!projectsObj.isNull("summary")) {
                                        String desc_str = projectsObj.getString("summary");
                                        resumeProjects.setProjectsDesc(desc_str);
                                    }
                                    if (!projectsObj.isNull("started_at")) {
                                        String started_at = projectsObj.getString("started_at");
                                        resumeProjects.setStarted_at(started_at);
                                    }
                                    if (!projectsObj.isNull("ended_at")) {
                                        String ended_at = projectsObj.getString("ended_at");
                                        resumeProjects.setEnded_at(ended_at);
                                    }
                                    if (!projectsObj.isNull("sequence")) {
                                        int sequence_str = projectsObj.getInt("sequence");
                                        resumeProjects.setSequence(sequence_str);
                                    }
                                    resumeProjectsList.add(resumeProjects);
                                }

                                resume.setProjectsList(resumeProjectsList);

                                String employments = jsonObject.getString("employments");
                                JSONArray employmentsArr = new JSONArray(employments);
                                for (int i = 0; i < employmentsArr.length(); i++) {
                                    ResumeEmployments resumeEmployments = new ResumeEmployments();
                                    String s = employmentsArr.getString(i);
                                    JSONObject empObj = new JSONObject(s);
                                    if (!empObj.isNull("job_title")) {
                                        String job_title_str = empObj.getString("job_title");
                                        resumeEmployments.setJob_title(job_title_str);
                                    }
                                    if (!empObj.isNull("company")) {
                                        String company_str = empObj.getString("company");
                                        resumeEmployments.setCompany(company_str);
                                    }
                                    if (!empObj.isNull("sequence")) {
                                        int sequence_str = empObj.getInt("sequence");
                                        resumeEmployments.setSequence(sequence_str);
                                    }
                                    if (!empObj.isNull("summary")) {
                                        String summary_str = empObj.getString("summary");
                                        resumeEmployments.setSummary(summary_str);
                                    }
                                    if (!empObj.isNull("created_at")) {
                                        String created_at_str = empObj.getString("created_at");
                                        resumeEmployments.setCreated_at(created_at_str);
                                    }
                                    if (!empObj.isNull("updated_at")) {
                                        String updated_at_str = empObj.getString("updated_at");
                                        resumeEmployments.setUpdated_at(updated_at_str);
                                    }
                                    if (!empObj.isNull("started_at")) {
                                        String started_at = empObj.getString("started_at");
                                        resumeEmployments.setStarted_at(started_at);
                                    }
                                    if (!empObj.isNull("ended_at")) {
                                        String ended_at = empObj.getString("ended_at");
                                        resumeEmployments.setEnded_at(ended_at);
                                    }
                                    resumeEmploymentsList.add(resumeEmployments);
                                }

                                resume.setResumeEmploymentsList(resumeEmploymentsList);

                                String educations = jsonObject.getString("educations");
                                JSONArray educationsArr = new JSONArray(educations);
                                for (int i = 0; i < educationsArr.length(); i++) {
                                    ResumeEducations resumeEducations = new ResumeEducations();
                                    String s = educationsArr.getString(i);
                                    JSONObject educationObj = new JSONObject(s);
                                    if (!educationObj.isNull("degree")) {
                                        String Degree_str = educationObj.getString("degree");
                                        resumeEducations.setDegree(Degree_str);
                                    }
                                    if (!educationObj.isNull("major")) {
                                        String Major_str = educationObj.getString("major");
                                        resumeEducations.setMajor(Major_str);
                                    }
                                    if (!educationObj.isNull("school")) {
                                        String School_str = educationObj.getString("school");
                                        resumeEducations.setSchool(School_str);
                                    }
                                    if (!educationObj.isNull("summary")) {
                                        String Summary_str = educationObj.getString("summary");
                                        resumeEducations.setSummary(Summary_str);
                                    }
                                    if (!educationObj.isNull("created_at")) {
                                        String Created_str = educationObj.getString("created_at");
                                        resumeEducations.setCreated_at(Created_str);
                                    }
                                    if (!educationObj.isNull("updated_at")) {
                                        String Updated_str = educationObj.getString("updated_at");
                                        resumeEducations.setUpdated_at(Updated_str);
                                    }
                                    if (!educationObj.isNull("sequence")) {
                                        int sequence_str = educationObj.getInt("sequence");
                                        resumeEducations.setSequence(sequence_str);
                                    }
                                    if (!educationObj.isNull("ended_at")) {
                                        String Ended_at_str = educationObj.getString("ended_at");
                                        resumeEducations.setEnded_at(Ended_at_str);
                                    }
                                    resumeEducationsList.add(resumeEducations);
                                }

                                resume.setResumeEducationsList(resumeEducationsList);

                                String skills = jsonObject.getString("skills");
                                JSONArray skillsArr = new JSONArray(skills);
                                for (int i = 0; i < skillsArr.length(); i++) {
                                    ResumeSkills resumeSkills = new ResumeSkills();
                                    String s = skillsArr.getString(i);
                                    JSONObject skillsObj = new JSONObject(s);
                                    if (!skillsObj.isNull("proficiency")) {
                                        String Proficiency_str = skillsObj.getString("proficiency");
                                        resumeSkills.setProficiency(Proficiency_str);
                                    }
                                    if (!skillsObj.isNull("name")) {
                                        String NameTitle_str = skillsObj.getString("name");
                                        resumeSkills.setName(NameTitle_str);
                                    }
                                    if (!skillsObj.isNull("created_at")) {
                                        String Created_at_str = skillsObj.getString("created_at");
                                        resumeSkills.setCreated_at(Created_at_str);
                                    }
                                    if (!skillsObj.isNull("updated_at")) {
                                        String Updated_at_str = skillsObj.getString("updated_at");
                                        resumeSkills.setUpdated_at(Updated_at_str);
                                    }
                                    if (!skillsObj.isNull("sequence")) {
                                        int sequence_str = skillsObj.getInt("sequence");
                                        resumeSkills.setSequence(sequence_str);
                                    }
                                    resumeSkillsList.add(resumeSkills);
                                }

                                resume.setResumeSkillsList(resumeSkillsList);

                                String languages = jsonObject.getString("languages");
                                JSONArray languagesArr = new JSONArray(languages);
                                for (int i = 0; i < languagesArr.length(); i++) {
                                    LanguageInformation resumeLanguages = new LanguageInformation();
                                    String s = languagesArr.getString(i);
                                    JSONObject lanObj = new JSONObject(s);
                                    if (!lanObj.isNull("proficiency")) {
                                        String Proficiency_str = lanObj.getString("proficiency");
                                        resumeLanguages.setLanguageFluent(Proficiency_str);
                                    }
                                    if (!lanObj.isNull("name")) {
                                        String NameTitle_str = lanObj.getString("name");
                                        resumeLanguages.setLanguageForeign(NameTitle_str);
                                    }
                                    resumeLanguagesList.add(resumeLanguages);
                                }

                                resume.setLanguageInformationList(resumeLanguagesList);

                                String references = jsonObject.getString("references");
                                JSONArray referencesArr = new JSONArray(references);

                                for (int i = 0; i < referencesArr.length(); i++) {
                                    referencesArr.getString(i);
                                }


                                // msgInt 1 sends 118 and msgInt 0 sends 119, with the Resume as
                                // obj. Code 119 is also what createResume sends for msgInt 0, so
                                // the code alone does not show which call produced it. Other
                                // values send nothing.
                                if (msgInt == 1) {
                                    msg.what = 118;
                                    msg.obj = resume;
                                    handler.sendMessage(msg);

                                } else if (msgInt == 0) {
                                    msg.what = 119;
                                    msg.obj = resume;
                                    handler.sendMessage(msg);
                                }

                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; no message reaches the Handler.
                            e.printStackTrace();

                        }
                    }
                }
            });
        }
    }

    /***
     * Check Email
     */
    public void checkEmail(final Handler handler, String url) {
        // The URL is the only input: no body and no user headers are sent.
        LoggerResume.d(TAG, "url=" + url);
        final Message msg = new Message();
        // A plain GET with no authentication headers.
        Request request = new Request.Builder().url(url).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are logged only; no message is sent.
                LoggerResume.d(TAG, "checkEmail onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "code=" + response.code());
                // Non-2xx replies are ignored entirely.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        LoggerResume.d(TAG, "checkEmail response.code()=" + response.code());
                        // 200 and 201 send 102 with ret. Another 2xx code whose body parses as a
                        // JSON object sends 120 instead; a 202 with an object body is one example.
                        if (response.code() == 200 || response.code() == 201) {
                            // ret is read as text, so a JSON true or false arrives as "true" or
                            // "false". A reply without ret throws and sends nothing.
                            String ret = jsonObject.getString("ret");
                            LoggerResume.d(TAG, "ret=" + ret);
                            msg.what = 102;
                            msg.obj = ret;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 120;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Registration Email
     */
    public <T> void registrationEmail(final Handler handler, String url, String json) {
        LoggerResume.d(TAG, "registrationEmail method");
        // One Message per call, used by whichever status branch below fires.
        final Message msg = new Message();

        JSONObject obj = null;
        try {

            // json must be a valid JSON object text; it becomes the POST body.
            obj = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A POST with no user headers.
        Request request = new Request.Builder().url(url).post(body).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are logged only; the Handler receives nothing.
                LoggerResume.d(TAG, "registrationEmail signUp onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "response.code=" + response.code());

                // Status mapping before any parsing: 404 sends 404, and both 422 and 500 send 500.
                // A 422 and a server error therefore look the same to the Handler.
                if (response.code() == 404) {
                    msg.what = 404;
                    handler.sendMessage(msg);
                } else if (response.code() == 422) {
                    msg.what = 500;
                    handler.sendMessage(msg);
                } else if (response.code() == 500) {
                    msg.what = 500;
                    handler.sendMessage(msg);
                }

                // A 401 body must hold an error field, whose text is sent as obj with code 101.
                // Only JSONException is caught here, so an IOException while reading the body
                // leaves onResponse.
                if (response.code() == 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String error = jsonObject.getString("error");
                        msg.what = 101;
                        msg.obj = error;
                        handler.sendMessage(msg);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }


                }

                // On 2xx, the reply is expected to carry the whole user profile. Every key read
                // below is required, and the first missing one throws, is printed by the catch and
                // leaves the Handler with no message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {

                            // The User is filled piece by piece, and all its parts are attached
                            // together at the end.
                            User user = new User();

                            // majors is an array of strings. Each one is wrapped in UserMajors and
                            // appended to the userMajorsList field rather than to a local list.
                            JSONArray majorsArr = new JSONArray(jsonObject.getString("majors"));
                            for (int i = 0; i < majorsArr.length(); i++) {
                                String s = majorsArr.getString(i);

                                UserMajors usr = new UserMajors();
                                usr.setMajors(s);
                                userMajorsList.add(usr);
                            }

                            // ads is an object holding ads_list and ads_image_size_ratio, and each
                            // list entry needs both image_url and app_link.
                            String ads = jsonObject.getString("ads");
                            JSONObject adsObj = new JSONObject(ads);

                            String adslist = adsObj.getString("ads_list");
                            JSONArray adsArr = new JSONArray(adslist);
                            for (int i = 0; i < adsArr.length(); i++) {
                                String s = adsArr.getString(i);
                                JSONObject adsItemObj = new JSONObject(s);
                                String image_url = adsItemObj.getString("image_url");
                                String app_link = adsItemObj.getString("app_link");
                                UserAdsList ads_list = new UserAdsList();
                                ads_list.setImage_url(image_url);
                                ads_list.setApp_link(app_link);
                                // Entries go into the userAdsList field, which is the list UserAds
                                // receives just below.
                                userAdsList.add(ads_list);
                            }

                            // The ratio stays text; it is not parsed as a number.
                            String ads_image_size_ratio = adsObj.getString("ads_image_size_ratio");

                            UserAds userAds = new UserAds();
                            userAds.setAdsItemList(userAdsList);
                            userAds.setAds_image_size_ratio(ads_image_size_ratio);

                            // statistics holds six nested objects, assessment, liked_count,
                            // notification_count, notification_criteria_count, history and
                            // apply_material, each parsed into its own bean. complete_percent and
                            // in_app_purchase are plain text values.
                            UserStatistics statistics = new UserStatistics();
                            String statisticsobj = jsonObject.getString("statistics");
                            JSONObject statisticsObj = new JSONObject(statisticsobj);

                            // assessment needs both lifestyle and career.
                            String assessment = statisticsObj.getString("assessment");
                            JSONObject assessmentObj = new JSONObject(assessment);
                            String lifestyle = assessmentObj.getString("lifestyle");
                            String career = assessmentObj.getString("career");
                            UserStatisticsAssessment userStatisticsAssessment = new UserStatisticsAssessment();
                            userStatisticsAssessment.setLifestyle(lifestyle);
                            userStatisticsAssessment.setCareer(career);
                            statistics.setAssessment(userStatisticsAssessment);

                            String complete_percent = statisticsObj.getString("complete_percent");
                            statistics.setComplete_percent(complete_percent);

                            String in_app_purchase = statisticsObj.getString("in_app_purchase");
                            statistics.setIn_app_purchase(in_app_purchase);

                            // liked_count holds five counters, video, job, occupation, college and
                            // major, all kept as text, so a count of 3 arrives as "3".
                            String liked_count = statisticsObj.getString("liked_count");
                            JSONObject liked_countObj = new JSONObject(liked_count);
                            String video = liked_countObj.getString("video");
                            String job = liked_countObj.getString("job");
                            String occupation = liked_countObj.getString("occupation");
                            String college = liked_countObj.getString("college");
                            String major = liked_countObj.getString("major");

                            UserStatisticsLikedCount userStatisticsLikedCount = new UserStatisticsLikedCount();
                            userStatisticsLikedCount.setVideo(video);
                            userStatisticsLikedCount.setJob(job);
                            userStatisticsLikedCount.setOccupation(occupation);
                            userStatisticsLikedCount.setCollege(college);
                            userStatisticsLikedCount.setMajor(major);
                            statistics.setLikedCount(userStatisticsLikedCount);

                            // notification_count has job, video and system counts;
                            // notification_criteria_count below has only job and video.
                            String notification_count = statisticsObj.getString("notification_count");
                            JSONObject notification_countObj = new JSONObject(notification_count);
                            String notification_job = notification_countObj.getString("job");
                            String notification_video = notification_countObj.getString("video");
                            String notification_system = notification_countObj.getString("system");
                            UserStatisticsNotificationCount userStatisticsNotificationCount = new UserStatisticsNotificationCount();
                            userStatisticsNotificationCount.setJob(notification_job);
                            userStatisticsNotificationCount.setVideo(notification_video);
                            userStatisticsNotificationCount.setSystem(notification_system);
                            statistics.setNotificationCount(userStatisticsNotificationCount);

                            String notification_criteria_count = statisticsObj.getString("notification_criteria_count");
                            JSONObject criteria_countObj = new JSONObject(notification_criteria_count);
                            String criteria_job = criteria_countObj.getString("job");
                            String criteria_video = criteria_countObj.getString("video");
                            UserStatisticsNotificationCriteriaCount userStatisticsNotificationCriteriaCount = new UserStatisticsNotificationCriteriaCount();
                            userStatisticsNotificationCriteriaCount.setJob(criteria_job);
                            userStatisticsNotificationCriteriaCount.setVideo(criteria_video);
                            statistics.setNotificationCriteriaCount(userStatisticsNotificationCriteriaCount);

                            // history needs assessment_history, video_history and video_finish.
                            String history = statisticsObj.getString("history");
                            JSONObject historyObj = new JSONObject(history);
                            String assessment_history = historyObj.getString("assessment_history");
                            String video_history = historyObj.getString("video_history");
                            String video_finish = historyObj.getString("video_finish");
                            UserStatisticsHistory userStatisticsHistory = new UserStatisticsHistory();
                            userStatisticsHistory.setAssessment_history(assessment_history);
                            userStatisticsHistory.setVideo_history(video_history);
                            userStatisticsHistory.setVideo_finish(video_finish);
                            statistics.setHistory(userStatisticsHistory);

                            // apply_material holds three values named resume, attachment and
                            // cover_letter. The local variable resume here is a String, not a
                            // Resume.
                            String apply_material = statisticsObj.getString("apply_material");
                            JSONObject apply_materialObj = new JSONObject(apply_material);
                            String resume = apply_materialObj.getString("resume");
                            String attachment = apply_materialObj.getString("attachment");
                            String cover_letter = apply_materialObj.getString("cover_letter");
                            UserStatisticsApplyMaterial userStatisticsApplyMaterial = new UserStatisticsApplyMaterial();
                            userStatisticsApplyMaterial.setResume(resume);
                            userStatisticsApplyMaterial.setAttachment(attachment);
                            userStatisticsApplyMaterial.setCover_letter(cover_letter);
                            statistics.setApplyMaterial(userStatisticsApplyMaterial);

                            // user_notifications needs all nine keys below, each stored as text on
                            // UserUserNotifications.
                            String user_notifications = jsonObject.getString("user_notifications");
                            JSONObject user_notificationsObj = new JSONObject(user_notifications);
                            String resumes = user_notificationsObj.getString("resumes");
                            String careers = user_notificationsObj.getString("careers");
                            String jobs = user_notificationsObj.getString("jobs");
                            String videos = user_notificationsObj.getString("videos");
                            String schools = user_notificationsObj.getString("schools");
                            String majors = user_notificationsObj.getString("majors");
                            String job_fairs = user_notificationsObj.getString("job_fairs");
                            String assessments = user_notificationsObj.getString("assessments");
                            String files = user_notificationsObj.getString("files");
                            UserUserNotifications userUserNotifications = new UserUserNotifications();
                            userUserNotifications.setResumes(resumes);
                            userUserNotifications.setCareers(careers);
                            userUserNotifications.setJobs(jobs);
                            userUserNotifications.setVideos(videos);
                            userUserNotifications.setSchools(schools);
                            userUserNotifications.setMajors(majors);
                            userUserNotifications.setJob_fairs(job_fairs);
                            userUserNotifications.setAssessments(assessments);
                            userUserNotifications.setFiles(files);

                            // account.linked_email is an array of strings, appended to the
                            // userAccountItemList field.
                            String account = jsonObject.getString("account");
                            JSONObject accountObj = new JSONObject(account);
                            String linked_email = accountObj.getString("linked_email");
                            JSONArray linked_emailArr = new JSONArray(linked_email);
                            for (int i = 0; i < linked_emailArr.length(); i++) {
                                String s = linked_emailArr.getString(i);

                                UserAccountItem usr = new UserAccountItem();
                                usr.setUseraccountitemStr(s);
                                userAccountItemList.add(usr);
                            }

                            UserAccount userAccount = new UserAccount();
                            userAccount.setUserAccountItemList(userAccountItemList);

                            // The third-party part is an empty bean; nothing from the reply fills
                            // it.
                            UserAccountThirdParty userAccountThirdParty = new UserAccountThirdParty();
                            userAccount.setUserAccountThirdParty(userAccountThirdParty);

                            // indepth.tasks has four task objects, login, watch_video, share and
                            // quiz. Each needs required, bonus and current, all kept as text.
                            String indepth = jsonObject.getString("indepth");
                            JSONObject indepthObj = new JSONObject(indepth);
                            String tasks = indepthObj.getString("tasks");
                            JSONObject tasksObj = new JSONObject(tasks);

                            String login = tasksObj.getString("login");
                            JSONObject loginObj = new JSONObject(login);
                            String login_required = loginObj.getString("required");
                            String login_bonus = loginObj.getString("bonus");
                            String login_current = loginObj.getString("current");
                            UserIndepthTasksLogin userIndepthTasksLogin = new UserIndepthTasksLogin();
                            userIndepthTasksLogin.setRequired(login_required);
                            userIndepthTasksLogin.setBonus(login_bonus);
                            userIndepthTasksLogin.setCurrent(login_current);

                            String watch_video = tasksObj.getString("watch_video");
                            JSONObject watch_videoObj = new JSONObject(watch_video);
                            String watch_video_required = watch_videoObj.getString("required");
                            String watch_video_bonus = watch_videoObj.getString("bonus");
                            String watch_video_current = watch_videoObj.getString("current");
                            UserIndepthTasksWatchVideo userIndepthTasksWatchVideo = new UserIndepthTasksWatchVideo();
                            userIndepthTasksWatchVideo.setRequired(watch_video_required);
                            userIndepthTasksWatchVideo.setBonus(watch_video_bonus);
                            userIndepthTasksWatchVideo.setCurrent(watch_video_current);

                            String share = tasksObj.getString("share");
                            JSONObject shareObj = new JSONObject(share);
                            String share_required = shareObj.getString("required");
                            String share_bonus = shareObj.getString("bonus");
                            String share_current = shareObj.getString("current");
                            UserIndepthTasksShare userIndepthTasksShare = new UserIndepthTasksShare();
                            userIndepthTasksShare.setRequired(share_required);
                            userIndepthTasksShare.setBonus(share_bonus);
                            userIndepthTasksShare.setCurrent(share_current);

                            String quiz = tasksObj.getString("quiz");
                            JSONObject quizObj = new JSONObject(quiz);
                            String quiz_required = quizObj.getString("required");
                            String quiz_bonus = quizObj.getString("bonus");
                            String quiz_current = quizObj.getString("current");
                            UserIndepthTasksQuiz userIndepthTasksQuiz = new UserIndepthTasksQuiz();
                            userIndepthTasksQuiz.setRequired(quiz_required);
                            userIndepthTasksQuiz.setBonus(quiz_bonus);
                            userIndepthTasksQuiz.setCurrent(quiz_current);

                            UserIndepthTasks userIndepthTasks = new UserIndepthTasks();
                            userIndepthTasks.setLogin(userIndepthTasksLogin);
                            userIndepthTasks.setWatchVideo(userIndepthTasksWatchVideo);
                            userIndepthTasks.setShare(userIndepthTasksShare);
                            userIndepthTasks.setQuiz(userIndepthTasksQuiz);

                            // The remaining indepth fields are read as text.
                            // can_see_indepth_video, confirmed and is_school_user are not turned
                            // into booleans here.
                            String title = indepthObj.getString("title");
                            String can_see_indepth_video = indepthObj.getString("can_see_indepth_video");
                            String indepth_days = indepthObj.getString("indepth_days");
                            String paid_days = indepthObj.getString("paid_days");
                            String confirmed = indepthObj.getString("confirmed");
                            String is_school_user = indepthObj.getString("is_school_user");

                            UserIndepth userIndepth = new UserIndepth();
                            userIndepth.setTitle(title);
                            userIndepth.setCan_see_indepth_video(can_see_indepth_video);
                            userIndepth.setIndepth_days(indepth_days);
                            userIndepth.setPaid_days(paid_days);
                            userIndepth.setConfirmed(confirmed);
                            userIndepth.setIs_school_user(is_school_user);
                            userIndepth.setTasks(userIndepthTasks);

                            // search holds six string arrays: a history and a hot list for each of
                            // videos, jobs and colleges. Unlike majors, ads and linked e-mails,
                            // each of these gets a fresh local list.
                            String search = jsonObject.getString("search");
                            JSONObject searchObj = new JSONObject(search);
                            String video_search_history = searchObj.getString("video_search_history");
                            JSONArray searchVideoArr = new JSONArray(video_search_history);

                            List<String> strVideoList = new ArrayList<String>();
                            for (int i = 0; i < searchVideoArr.length(); i++) {
                                String s = searchVideoArr.getString(i);
                                strVideoList.add(s);
                            }

                            String job_search_history = searchObj.getString("job_search_history");
                            JSONArray searchJobArr = new JSONArray(job_search_history);

                            List<String> strJobList = new ArrayList<String>();
                            for (int i = 0; i < searchJobArr.length(); i++) {
                                String s = searchJobArr.getString(i);
                                strJobList.add(s);
                            }

                            String college_search_history = searchObj.getString("college_search_history");
                            JSONArray searchCollegeArr = new JSONArray(college_search_history);

                            List<String> strCollegeList = new ArrayList<String>();
                            for (int i = 0; i < searchCollegeArr.length(); i++) {
                                String s = searchCollegeArr.getString(i);
                                strCollegeList.add(s);
                            }

                            String video_hot_search = searchObj.getString("video_hot_search");
                            JSONArray searchVedioHotArr = new JSONArray(video_hot_search);

                            List<String> strVideoHotList = new ArrayList<String>();
                            for (int i = 0; i < searchVedioHotArr.length(); i++) {
                                String s = searchVedioHotArr.getString(i);
                                strVideoHotList.add(s);
                            }

                            String job_hot_search = searchObj.getString("job_hot_search");
                            JSONArray searchJobHotArr = new JSONArray(job_hot_search);

                            List<String> strJobHotList = new ArrayList<String>();
                            for (int i = 0; i < searchJobHotArr.length(); i++) {
                                String s = searchJobHotArr.getString(i);
                                strJobHotList.add(s);
                            }

                            String college_hot_search = searchObj.getString("college_hot_search");
                            JSONArray searchCollegeHotArr = new JSONArray(college_hot_search);

                            List<String> strCollegeHotList = new ArrayList<String>();
                            for (int i = 0; i < searchCollegeHotArr.length(); i++) {
                                String s = searchCollegeHotArr.getString(i);
                                strCollegeHotList.add(s);
                            }

                            UserSearch userSearch = new UserSearch();
                            userSearch.setVideo_search_history(strVideoList);
                            userSearch.setVideo_hot_search(strVideoHotList);
                            userSearch.setJob_search_history(strJobList);
                            userSearch.setJob_hot_search(strJobHotList);
                            userSearch.setCollege_search_history(strCollegeList);
                            userSearch.setCollege_hot_search(strCollegeHotList);

                            // activity needs launch_promotion_url.
                            String activity = jsonObject.getString("activity");
                            JSONObject activityObj = new JSONObject(activity);
                            String launch_promotion_url = activityObj.getString("launch_promotion_url");

                            UserActivity userActivity = new UserActivity();
                            userActivity.setLaunch_promotion_url(launch_promotion_url);

                            // coins is kept as text.
                            String coins = jsonObject.getString("coins");

                            // use_path carries user_identity, use_path_id and a tasks array.
                            String use_path = jsonObject.getString("use_path");
                            JSONObject use_pathObj = new JSONObject(use_path);
                            String user_identity = use_pathObj.getString("user_identity");
                            String use_path_id = use_pathObj.getString("use_path_id");

                            String task = use_pathObj.getString("tasks");
                            JSONArray tasksArr = new JSONArray(task);

                            List<UserUsePathTasks> userUsePathTasksList = new ArrayList<UserUsePathTasks>();

                            // Every task needs pathTasksObj, title and user_status, and the
                            // pathTasksObj value is what setAction receives.
                            for (int i = 0; i < tasksArr.length(); i++) {
                                String s = tasksArr.getString(i);
                                UserUsePathTasks userUsePathTasks = new UserUsePathTasks();

                                JSONObject tasksObject = new JSONObject(s);
                                String pathTasksObj = tasksObject.getString("pathTasksObj");
                                String pathTaskstitle = tasksObject.getString("title");
                                String user_status = tasksObject.getString("user_status");
                                userUsePathTasks.setAction(pathTasksObj);
                                userUsePathTasks.setTitle(pathTaskstitle);
                                userUsePathTasks.setUser_status(user_status);
                                userUsePathTasksList.add(userUsePathTasks);
                            }
                            UserUsePath userUsePath = new UserUsePath();
                            userUsePath.setUser_identity(user_identity);
                            userUsePath.setUse_path_id(use_path_id);
                            userUsePath.setTasksList(userUsePathTasksList);

                            // id, email and authentication_token are read last. Because they are
                            // required, a reply without the token fails the whole parse even
                            // though everything before it parsed.
                            String id = jsonObject.getString("id");
                            String email = jsonObject.getString("email");
                            String authentication_token = jsonObject.getString("authentication_token");
                            user.setId(id);
                            user.setEmail(email);
                            user.setAuthentication_token(authentication_token);
                            user.setUsePath(userUsePath);
                            user.setCoins(coins);
                            user.setActivity(userActivity);
                            user.setSearch(userSearch);
                            user.setIndepth(userIndepth);
                            user.setAccount(userAccount);
                            user.setUserNotifications(userUserNotifications);
                            user.setStatistics(statistics);

                            // The userMajorsList field itself is passed in, with whatever earlier
                            // registrations left in it.
                            user.setMajorsList(userMajorsList);
                            user.setAds(userAds);


                            // Code 100 carries the fully built User. signUp uses the same code for
                            // its much smaller User.
                            msg.what = 100;
                            msg.obj = user;
                            handler.sendMessage(msg);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sign Up
     */

    public <T> void signUp(final Handler handler, String url, String json) {
        LoggerResume.d(TAG, "signUp method");
        LoggerResume.d(TAG, "signUp url=" + url);
        // One Message per call.
        final Message msg = new Message();
        JSONObject obj = null;
        try {

            // json must be a valid JSON object text; it becomes the POST body.
            obj = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A POST without user headers.
        Request request = new Request.Builder().url(url).post(body).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerResume.d(TAG, "signUp onFailure");
                // Transport failures send 402; no HTTP status in this method is mapped to that
                // code.
                msg.what = 402;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "signUp response.code=" + response.code());

                // 404 sends 404 and 500 sends 500, neither with an obj. Codes such as 422 are not
                // handled and send nothing.
                if (response.code() == 404) {
                    msg.what = 404;
                    handler.sendMessage(msg);
                } else if (response.code() == 500) {
                    msg.what = 500;
                    handler.sendMessage(msg);
                }

                // A 401 must carry an error field, which is sent as obj with code 101, the same
                // shape registrationEmail uses.
                if (response.code() == 401) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String error = jsonObject.getString("error");
                        msg.what = 101;
                        msg.obj = error;
                        handler.sendMessage(msg);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }


                }

                // On 2xx, only name, id, email and authentication_token are read, and all four are
                // required.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        if (response.code() == 200 || response.code() == 201) {
                            User user = new User();
                            String name = jsonObject.getString("name");
                            String id = jsonObject.getString("id");
                            String email = jsonObject.getString("email");
                            String authentication_token = jsonObject.getString("authentication_token");

                            user.setName(name);
                            user.setId(id);
                            user.setEmail(email);
                            user.setAuthentication_token(authentication_token);

                            // Code 100 with a User holding just these four fields. This method
                            // sets none of the statistics, ads or other parts that
                            // registrationEmail fills.
                            msg.what = 100;
                            msg.obj = user;
                            handler.sendMessage(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request Resume Detail By Id
     */
    public void requestResumeDetailById(final Handler handler, String url, String email, String token) {
        // URL and e-mail go to the log before the request.
        LoggerResume.d(TAG, "requestResumeDetailById url=" + url);
        LoggerResume.d(TAG, "requestResumeDetailById email=" + email);

        final Message msg = new Message();
        // A GET with the user headers for a single resume.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", email).addHeader("x-user-token", token).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerResume.d(TAG, "requestResumeDetailById onFailure");
                // Transport failures send 112.
                msg.what = 112;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "code=" + response.code());
                // The section lists are created fresh for each response, so results from two calls
                // never share lists.
                List<ResumeEmployments> resumeEmploymentsList = new ArrayList<ResumeEmployments>();
                List<ResumeEducations> resumeEducationsList = new ArrayList<ResumeEducations>();
                List<ResumeHonors> resumeHonorsList = new ArrayList<ResumeHonors>();
                List<ResumeProjects> resumeProjectsList = new ArrayList<ResumeProjects>();
                List<ResumeSkills> resumeSkillsList = new ArrayList<ResumeSkills>();
                List<LanguageInformation> resumeLanguagesList = new ArrayList<LanguageInformation>();

                // Non-2xx replies are ignored without a message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            Resume resume = new Resume();
                            // Unlike createResume, every top-level key is optional here. isNull
                            // skips a missing or JSON-null value and that Resume field is not set,
                            // so a sparse reply still yields a Resume.
                            if (!jsonObject.isNull("phone_number")) {
                                String phone_number = jsonObject.getString("phone_number");
                                resume.setPhone_number(phone_number);
                            }
                            if (!jsonObject.isNull("zipcode")) {
                                String zipcode = jsonObject.getString("zipcode");
                                resume.setZipcode(zipcode);
                            }
                            if (!jsonObject.isNull("state")) {
                                String state = jsonObject.getString("state");
                                resume.setState(state);
                            }
                            if (!jsonObject.isNull("house_number")) {
                                String house_number = jsonObject.getString("house_number");
                                resume.setHouse_number(house_number);

                            }
                            if (!jsonObject.isNull("street")) {
                                String street = jsonObject.getString("street");
                                resume.setStreet(street);
                            }
                            if (!jsonObject.isNull("city")) {
                                String city = jsonObject.getString("city");
                                resume.setCity(city);
                            }
                            if (!jsonObject.isNull("country")) {
                                String country = jsonObject.getString("country");
                                resume.setCountry(country);
                            }
                            // The section flags are optional, but when present they must be
                            // booleans or the strings "true" or "false", or getBoolean throws.
                            if (!jsonObject.isNull("certifications_enable")) {
                                boolean certifications_enable = jsonObject.getBoolean("certifications_enable");
                                resume.setCertifications_enable(certifications_enable);
                            }
                            if (!jsonObject.isNull("projects_enable")) {
                                boolean projects_enable = jsonObject.getBoolean("projects_enable");
                                resume.setProjects_enable(projects_enable);
                            }
                            if (!jsonObject.isNull("employments_enable")) {
                                boolean employments_enable = jsonObject.getBoolean("employments_enable");
                                resume.setEmployments_enable(employments_enable);
                            }
                            if (!jsonObject.isNull("educations_enable")) {
                                boolean educations_enable = jsonObject.getBoolean("educations_enable");
                                resume.setEducations_enable(educations_enable);
                            }
                            if (!jsonObject.isNull("skills_enable")) {
                                boolean skills_enable = jsonObject.getBoolean("skills_enable");
                                resume.setSkills_enable(skills_enable);
                            }
                            if (!jsonObject.isNull("languages_enable")) {
                                boolean languages_enable = jsonObject.getBoolean("languages_enable");
                                resume.setLanguages_enable(languages_enable);
                            }
                            if (!jsonObject.isNull("references_enable")) {
                                String references_enable = jsonObject.getString("references_enable");
                                resume.setReferences_enable(references_enable);
                            }
                            if (!jsonObject.isNull("is_usa_phone_number")) {
                                String is_usa_phone_number = jsonObject.getString("is_usa_phone_number");
                                resume.setIs_usa_phone_number(is_usa_phone_number);
                            }
                            // section_title_customization is read only by this method; neither
                            // createResume nor updateResume sets it.
                            if (!jsonObject.isNull("section_title_customization")) {
                                String section_title_customization = jsonObject.getString("section_title_customization");
                                resume.setSection_title_customization(section_title_customization);
                            }
                            if (!jsonObject.isNull("id")) {
                                String id = jsonObject.getString("id");
                                resume.setId(id);
                            }
                            if (!jsonObject.isNull("type")) {
                                String type = jsonObject.getString("type");
                                resume.setType(type);
                            }
                            if (!jsonObject.isNull("email")) {
                                String email = jsonObject.getString("email");
                                resume.setEmail(email);
                            }
                            if (!jsonObject.isNull("title")) {
                                String title = jsonObject.getString("title");
                                resume.setResumeTitle(title);
                            }
                            if (!jsonObject.isNull("signature")) {
                                String signature = jsonObject.getString("signature");
                                resume.setSignature(signature);
                            }
                            if (!jsonObject.isNull("full_name")) {
                                String full_name = jsonObject.getString("full_name");
                                resume.setFull_name(full_name);
                            }
                            if (!jsonObject.isNull("created_at")) {
                                String created_at = jsonObject.getString("created_at");
                                resume.setCreated_at(created_at);
                            }
                            if (!jsonObject.isNull("updated_at")) {
                                String updated_at = jsonObject.getString("updated_at");
                                resume.setUpdated_at(updated_at);
                            }
                            if (!jsonObject.isNull("thumbnail_url")) {
                                String thumbnail_url = jsonObject.getString("thumbnail_url");
                                resume.setThumbnail_url(thumbnail_url);
                            }
                            if (!jsonObject.isNull("resume_layout_uid")) {
                                String resume_layout_uid = jsonObject.getString("resume_layout_uid");
                                resume.setResume_layout_uid(resume_layout_uid);
                            }
                            if (!jsonObject.isNull("theme_name")) {
                                String theme_name = jsonObject.getString("theme_name");
                                resume.setTheme_name(theme_name);
                            }
                            if (!jsonObject.isNull("font_family")) {
                                String font_family = jsonObject.getString("font_family");
                                resume.setFont_family(font_family);
                            }
                            if (!jsonObject.isNull("font_size")) {
                                String font_size = jsonObject.getString("font_size");
                                resume.setFont_size(font_size);
                            }
                            if (!jsonObject.isNull("additional_info")) {
                                String additional_info_str = jsonObject.getString("additional_info");
                                resume.setAdditionalInformation(additional_info_str);
                            }
                            // ObjectiveInformation is attached even when all four of its keys are
                            // absent, so this Resume carries an objective bean whose fields may
                            // all be unset.
                            ObjectiveInformation objectiveInformation = new ObjectiveInformation();
                            String excellent_Employee, salary, time_unit, compensation;
                            if (!jsonObject.isNull("objective")) {
                                excellent_Employee = jsonObject.getString("objective");
                                objectiveInformation.setObjectiveDesc(excellent_Employee);

                            }
                            if (!jsonObject.isNull("min_expected_salary")) {
                                salary = jsonObject.getString("min_expected_salary");
                                objectiveInformation.setSalary(salary);
                            }
                            if (!jsonObject.isNull("time_unit")) {
                                time_unit = jsonObject.getString("time_unit");
                                objectiveInformation.setTime_unit(time_unit);
                            }
                            if (!jsonObject.isNull("expected_comments")) {
                                compensation = jsonObject.getString("expected_comments");
                                objectiveInformation.setCompensation(compensation);
                            }
                            resume.setObjectiveInformation(objectiveInformation);

                            // The clubs bean is created up front but attached only when
                            // volunteer_and_club is present.
                            ResumeClubs volunteer_and_club = new ResumeClubs();
                            String clubs;
                            if (!jsonObject.isNull("volunteer_and_club")) {
                                clubs = jsonObject.getString("volunteer_and_club");
                                volunteer_and_club.setClubsDesc(clubs);
                                resume.setResumeClubs(volunteer_and_club);
                            }
                            // Each section below is skipped when its key is absent or null, and
                            // that Resume list is then not set.
                            if (!jsonObject.isNull("employments")) {
                                JSONArray employments = new JSONArray(jsonObject.getString("employments"));
                                for (int i = 0; i < employments.length(); i++) {
                                    ResumeEmployments resumeEmployments = new ResumeEmployments();
                                    String s = employments.getString(i);
                                    JSONObject rotk = new JSONObject(s);
                                    // Gaps in an entry are filled with empty strings and sequence
                                    // 0, instead of being left at bean defaults.
                                    String job_title = "", company = "", summary = "", created_at = "", updated_at = "";
                                    int sequence = 0;
                                    if (!rotk.isNull("job_title")) {
                                        job_title = rotk.getString("job_title");
                                    }
                                    if (!rotk.isNull("company")) {
                                        company = rotk.getString("company");
                                    }
                                    if (!rotk.isNull("summary")) {
                                        summary = rotk.getString("summary");
                                    }
                                    if (!rotk.isNull("created_at")) {
                                        created_at = rotk.getString("created_at");
                                    }
                                    if (!rotk.isNull("updated_at")) {
                                        updated_at = rotk.getString("updated_at");
                                    }
                                    if (!rotk.isNull("sequence")) {
                                        sequence = rotk.getInt("sequence");
                                    }
                                    resumeEmployments.setJob_title(job_title);
                                    resumeEmployments.setCompany(company);
                                    resumeEmployments.setSummary(summary);
                                    resumeEmployments.setCreated_at(created_at);
                                    resumeEmployments.setUpdated_at(updated_at);
                                    resumeEmployments.setSequence(sequence);
                                    // started_at and ended_at, unlike the fields above, are set
                                    // only when present.
                                    if (!rotk.isNull("started_at")) {
                                        resumeEmployments.setStarted_at(rotk.getString("started_at"));
                                    }
                                    if (!rotk.isNull("ended_at")) {
                                        resumeEmployments.setEnded_at(rotk.getString("ended_at"));
                                    }
                                    resumeEmploymentsList.add(resumeEmployments);
                                }
                                resume.setResumeEmploymentsList(resumeEmploymentsList);

                            }
                            if (!jsonObject.isNull("educations")) {
                                JSONArray educations = new JSONArray(jsonObject.getString("educations"));
                                for (int i = 0; i < educations.length(); i++) {
                                    ResumeEducations resumeEducations = new ResumeEducations();
                                    String s = educations.getString(i);
                                    JSONObject rotk = new JSONObject(s);
                                    // Education entries here fill gaps the same way.
                                    String degree = "", major = "", school = "", summary = "", created_at = "", updated_at = "";
                                    int sequence = 0;
                                    if (!rotk.isNull("degree")) {
                                        degree = rotk.getString("degree");
                                    }
                                    if (!rotk.isNull("major")) {
                                        major = rotk.getString("major");
                                    }
                                    if (!rotk.isNull("school")) {
                                        school = rotk.getString("school");
                                    }
                                    if (!rotk.isNull("summary")) {
                                        summary = rotk.getString("summary");
                                    }
                                    if (!rotk.isNull("created_at")) {
                                        created_at = rotk.getString("created_at");
                                    }
                                    if (!rotk.isNull("updated_at")) {
                                        updated_at = rotk.getString("updated_at");
                                    }
                                    if (!rotk.isNull("sequence")) {
                                        sequence = rotk.getInt("sequence");
                                    }
                                    resumeEducations.setDegree(degree);
                                    resumeEducations.setMajor(major);
                                    resumeEducations.setSchool(school);
                                    resumeEducations.setSummary(summary);
                                    resumeEducations.setCreated_at(created_at);
                                    resumeEducations.setUpdated_at(updated_at);
                                    resumeEducations.setSequence(sequence);
                                    if (!rotk.isNull("ended_at")) {
                                        resumeEducations.setEnded_at(rotk.getString("ended_at"));
                                    }
                                    resumeEducationsList.add(resumeEducations);
                                }
                                resume.setResumeEducationsList(resumeEducationsList);

                            }
                            // Certifications fill gaps the same way: name, organization, summary
                            // and ended_at default to the empty string and sequence to 0.
                            if (!jsonObject.isNull("certifications")) {
                                JSONArray certifications = new JSONArray(jsonObject.getString("certifications"));
                                for (int i = 0; i < certifications.length(); i++) {
                                    ResumeHonors resumeHonors = new ResumeHonors();
                                    String s = certifications.getString(i);
                                    JSONObject honorsObj = new JSONObject(s);
                                    String name = "", organization = "", summary = "", ended_at = "";
                                    int sequence = 0;
                                    if (!honorsObj.isNull("name")) {
                                        name = honorsObj.getString("name");
                                    }
                                    if (!honorsObj.isNull("organization")) {
                                        organization = honorsObj.getString("organization");
                                    }
                                    if (!honorsObj.isNull("summary")) {
                                        summary = honorsObj.getString("summary");
                                    }
                                    if (!honorsObj.isNull("ended_at")) {
                                        ended_at = honorsObj.getString("ended_at");
                                    }
                                    if (!honorsObj.isNull("sequence")) {
                                        sequence = honorsObj.getInt("sequence");
                                    }
                                    // name becomes the accomplishment, ended_at the time and
                                    // summary the description.
                                    resumeHonors.setHonorsAccomplishments(name);
                                    resumeHonors.setHonorsOrganization(organization);
                                    resumeHonors.setSequence(sequence);
                                    resumeHonors.setHonorsTime(ended_at);
                                    resumeHonors.setHonorsDesc(summary);
                                    resumeHonorsList.add(resumeHonors);
                                }
                                resume.setResumeHonorsList(resumeHonorsList);
                            }
                            if (!jsonObject.isNull("projects")) {
                                JSONArray projects = new JSONArray(jsonObject.getString("projects"));
                                for (int i = 0; i < projects.length(); i++) {
                                    ResumeProjects resumeProjects = new ResumeProjects();
                                    String s = projects.getString(i);
                                    JSONObject projectsObj = new JSONObject(s);
                                    // Projects here take their time field from updated_at.
                                    String name = "", role = "", updated_at = "", summary = "";
                                    int sequence = 0;
                                    if (!projectsObj.isNull("name")) {
                                        name = projectsObj.getString("name");
                                    }
                                    if (!projectsObj.isNull("role")) {
                                        role = projectsObj.getString("role");
                                    }
                                    if (!projectsObj.isNull("updated_at")) {
                                        updated_at = projectsObj.getString("updated_at");
                                    }
                                    if (!projectsObj.isNull("summary")) {
                                        summary = projectsObj.getString("summary");
                                    }
                                    if (!projectsObj.isNull("sequence")) {
                                        sequence = projectsObj.getInt("sequence");
                                    }
                                    resumeProjects.setProjectsName(name);
                                    resumeProjects.setProjectsRole(role);
                                    resumeProjects.setProjectsTime(updated_at);
                                    resumeProjects.setProjectsDesc(summary);
                                    if (!projectsObj.isNull("started_at")) {
                                        resumeProjects.setStarted_at(projectsObj.getString("started_at"));
                                    }
                                    if (!projectsObj.isNull("ended_at")) {
                                        resumeProjects.setEnded_at(projectsObj.getString("ended_at"));
                                    }
                                    resumeProjectsList.add(resumeProjects);
                                    // sequence is set after the item was added; the list holds the
                                    // same object, so the value still shows up in it.
                                    resumeProjects.setSequence(sequence);
                                }
                                resume.setProjectsList(resumeProjectsList);
                            }
                            // Skills also fill gaps with empty strings and sequence 0.
                            if (!jsonObject.isNull("skills")) {
                                JSONArray skills = new JSONArray(jsonObject.getString("skills"));
                                for (int i = 0; i < skills.length(); i++) {
                                    ResumeSkills resumeSkills = new ResumeSkills();
                                    String s = skills.getString(i);
                                    JSONObject skillsObj = new JSONObject(s);
                                    String name = "", proficiency = "", updated_at = "", created_at = "";
                                    int sequence = 0;
                                    if (!skillsObj.isNull("proficiency")) {
                                        proficiency = skillsObj.getString("proficiency");
                                    }
                                    if (!skillsObj.isNull("name")) {
                                        name = skillsObj.getString("name");
                                    }
                                    if (!skillsObj.isNull("created_at")) {
                                        created_at = skillsObj.getString("created_at");
                                    }
                                    if (!skillsObj.isNull("updated_at")) {
                                        updated_at = skillsObj.getString("updated_at");
                                    }
                                    if (!skillsObj.isNull("sequence")) {
                                        sequence = skillsObj.getInt("sequence");
                                    }
                                    resumeSkills.setProficiency(proficiency);
                                    resumeSkills.setName(name);
                                    resumeSkills.setCreated_at(created_at);
                                    resumeSkills.setUpdated_at(updated_at);
                                    resumeSkills.setSequence(sequence);
                                    resumeSkillsList.add(resumeSkills);
                                }
                                resume.setResumeSkillsList(resumeSkillsList);
                            }
                            if (!jsonObject.isNull("languages")) {
                                JSONArray languages = new JSONArray(jsonObject.getString("languages"));
                                for (int i = 0; i < languages.length(); i++) {
                                    LanguageInformation resumeLanguages = new LanguageInformation();
                                    String s = languages.getString(i);
                                    JSONObject languageObj = new JSONObject(s);
                                    String proficiency = "", name = "";
                                    if (!languageObj.isNull("proficiency")) {
                                        proficiency = languageObj.getString("proficiency");
                                    }
                                    if (!languageObj.isNull("name")) {
                                        name = languageObj.getString("name");
                                    }
                                    // created_at, updated_at and is_prior are read and discarded;
                                    // LanguageInformation keeps only proficiency and name.
                                    if (!languageObj.isNull("created_at")) {
                                        languageObj.getString("created_at");
                                    }
                                    if (!languageObj.isNull("updated_at")) {
                                        languageObj.getString("updated_at");
                                    }
                                    if (!languageObj.isNull("is_prior")) {
                                        languageObj.getString("is_prior");
                                    }
                                    resumeLanguages.setLanguageFluent(proficiency);
                                    resumeLanguages.setLanguageForeign(name);
                                    resumeLanguagesList.add(resumeLanguages);
                                }
                                resume.setLanguageInformationList(resumeLanguagesList);
                            }

                            // Code 117 carries the Resume.
                            msg.what = 117;
                            msg.obj = resume;
                            handler.sendMessage(msg);

                        }
                    } catch (Exception e) {
                        // Any parse failure, for example a non-integer sequence or an array entry
                        // that is not an object, is printed and no message is sent.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request Resume Id By UserToken
     */
    public void requestIdByToken(final Handler handler, String url, String userEmail, String userToken) {
        LoggerResume.d(TAG, "requestIdByToken url=" + url);
        LoggerResume.d(TAG, "requestIdByToken userEmail=" + userEmail);

        final Message msg = new Message();
        // A GET with the user headers; the reply lists the user's resumes.
        Request request = new Request.Builder().url(url).addHeader("x-user-email", userEmail).addHeader("x-user-token", userToken).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerResume.d(TAG, "checkEmail onFailure");
                // Transport failures send 112.
                msg.what = 112;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "code=" + response.code());
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            // A single Resume object is reused for the whole array.
                            Resume resume = new Resume();
                            String resumes = jsonObject.getString("resumes");
                            JSONArray resumesArr = new JSONArray(resumes);
                            // Each entry overwrites id and email, so the last one wins: for three
                            // resumes, the message carries the third one's id. Every entry needs
                            // both keys, or the parse stops with no message.
                            for (int i = 0; i < resumesArr.length(); i++) {
                                String s = resumesArr.getString(i);
                                JSONObject rotk = new JSONObject(s);
                                String id = rotk.getString("id");
                                String email = rotk.getString("email");
                                resume.setId(id);
                                resume.setEmail(email);
                            }

                            // Code 116.
                            msg.what = 116;
                            // arg1 holds the array length. With an empty array the receiver gets
                            // arg1 0 and a Resume with no id set.
                            msg.arg1 = resumesArr.length();
                            msg.obj = resume;
                            handler.sendMessage(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Resquest Forgot Password
     */

    public void forgotPwd(final Handler handler, String url, String json) {
        LoggerResume.d(TAG, "forgotPwd method");
        // One Message per call.
        final Message msg = new Message();
        JSONObject obj = null;
        try {

            obj = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, obj.toString());
        // A POST without user headers.
        Request request = new Request.Builder().url(url).post(body).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Failures send nothing.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "response.code=" + response.code());

                // 422 is reported as 104 with a fixed text, and the server's body is not read.
                if (response.code() == 422) {

                    msg.what = 104;
                    msg.obj = "Email not found";
                    handler.sendMessage(msg);
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.code() == 200 || response.code() == 201) {
                            // The msg field of the reply is passed as obj with code 103. A reply
                            // without it throws, and only the log shows the error.
                            String ret = jsonObject.getString("msg");
                            msg.what = 103;
                            msg.obj = ret;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        LoggerResume.d(TAG, "forgotPwd Exception");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * getCityForZipCode
     */
    public void getCityForZipCode(String urlparams, final Handler handler) {
        final Message msg = new Message();
        // A plain GET to urlparams with no headers.
        Request request = new Request.Builder()
                .url(urlparams)
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Failures send nothing.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 404 sends 105 with no obj; other non-2xx codes send nothing.
                if (response.code() == 404) {

                    msg.what = 105;
                    handler.sendMessage(msg);
                } else if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only 200 builds a result; a 201 is parsed and then ignored.
                        if (response.code() == 200) {

                            // city is required and holds a comma-separated place string.
                            String city = jsonObject.getString("city");
                            // An empty city sends no message.
                            if (city != null && !city.equals("")) {
                                String subStr1 = "";    //Such as "Salt Lake City"
                                String subStr2 = "";  //Such as "UT"

                                //Searches the number of "," found to be equal to 2, then indicates the zip code format is available, otherwise not
                                int x = 0;
                                // Counts commas one character at a time, so "Salt Lake City, UT,
                                // United States" gives 2.
                                for (int i = 0; i <= city.length() - 1; i++) {
                                    String sss = city.substring(i, i + 1);
                                    if (sss.equals(",")) {
                                        x++;
                                    }
                                }

                                // Only exactly two commas are split. Any other count leaves both
                                // parts empty, so "Provo, UT", with one comma, produces the
                                // message text ", ".
                                if (x == 2) {
                                    //Find the first and last occurrence of ","
                                    int leni1 = 0, leni2 = 0;
                                    // Walks from one comma to the next, recording the first and
                                    // the last. For "Provo,UT,US": i starts at -1, which indexOf
                                    // treats as 0, and finds 5, the first comma. i then becomes 6,
                                    // the next comma is at 8, the last. i becomes 9 and the loop
                                    // ends with 5 and 8.
                                    for (int i = -1; i <= city.lastIndexOf(","); ) {
                                        i = city.indexOf(",", i);
                                        if (i == city.indexOf(",")) {
                                            leni1 = i;
                                        }
                                        if (i == city.lastIndexOf(",")) {
                                            leni2 = i;
                                        }
                                        i = i + 1;
                                    }

                                    // Keeps the text before the first comma and the trimmed part
                                    // between the first and the last one, and drops the country.
                                    // For "Salt Lake City, UT, United States" the message reads
                                    // "Salt Lake City, UT", the "City, State" the address screen
                                    // reads. For "Provo,UT,US" it reads "Provo, UT".
                                    subStr1 = city.substring(0, leni1);
                                    // Only the middle part is trimmed, so a leading space in the
                                    // text before the first comma stays in the first part.
                                    subStr2 = city.substring(leni1 + 1, leni2).trim();

                                }


                                // 106 is sent whenever city is non-empty, including when the split
                                // did not apply and the text is just ", ".
                                msg.what = 106;
                                msg.obj = subStr1 + ", " + subStr2;
                                handler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {

                        // Only JSONException is caught here; other exceptions leave onResponse.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Auto Complete
     */
    public void getAutoComplete(String urlparams, final Handler handler) {
        final Message msg = new Message();
        // A plain GET to urlparams with no headers.
        Request request = new Request.Builder()
                .url(urlparams)
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are logged only.
                LoggerResume.d(TAG, "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoggerResume.d(TAG, "onResponse code =" + response.code());
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only 200 sends; other 2xx codes are parsed and dropped.
                        if (response.code() == 200) {

                            // keywords is required and must be an array. Each element is taken as
                            // text, so numbers arrive as strings.
                            String keywords = jsonObject.getString("keywords");
                            JSONArray keywordsArr = new JSONArray(keywords);
                            // Each reply fills a new list, so the list that an earlier 107
                            // message carried is never emptied or refilled.
                            List<String> strList = new ArrayList<String>();
                            for (int i = 0; i < keywordsArr.length(); i++) {
                                String s = keywordsArr.getString(i);
                                strList.add(s);
                                // Every keyword is logged as it is added.
                                LoggerResume.d(TAG, "s=" + s);
                            }

                            // Code 107.
                            msg.what = 107;
                            // Each 107 message carries its own list object.
                            msg.obj = strList;
                            handler.sendMessage(msg);

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
