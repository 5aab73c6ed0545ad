/*
 * Shows the opinion news screen: a looping image gallery of top items above a paged,
 * pull-to-refresh list of opinion items. Both parts are filled by GET requests built in sendDoGet,
 * whose URL constant comes back as the type key in loadFinished and selects how the JSON result is
 * parsed. The gallery adapter calls changePointView on every bind, which keeps three indicator
 * dots and a title in step with the selected item. A Timer created in onResume and cancelled in
 * onPause advances the gallery every five seconds by posting to a main-thread Handler. The
 * isLoadMore flag and start offset are shared between the list callbacks and the response handler.
 */
package com.melvato.lawyer.activity.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseFragment;
import com.melvato.lawyer.activity.model.OpinionPointModel;
import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.common.util.LogUtil;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.opinion.ViewpointSelectRequest;
import com.melvato.lawyer.msghander.message.opinion.ViewpointSelectResponse;
import com.melvato.lawyer.msghander.message.opinion.ViewpointTopSelectRequest;
import com.melvato.lawyer.msghander.message.opinion.ViewpointTopSelectResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.melvato.lawyer.pub.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OpinionPointNewsFragment extends BaseFragment implements PointNewsInterface, XListView.IXListViewListener {

    /**
     * Holds the top items' ids, image paths and titles; the gallery click handler and
     * changePointView read them back from here.
     */
    private OpinionPointNewsGalleryAdapter imageAdapter;
    public GuideGallery images_ga;
    private View layoutView; // 缓存视图
    /**
     * Inflated once with the layout and passed to the list adapter; the gallery, indicator dots
     * and title are looked up inside it.
     */
    private View topView;
    private XListView pointList;
    private OpinionListAdapter opinionPointListAdapter;
    /**
     * A new Timer is made in each onResume, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer autoGallery;
    /**
     * Index of the indicator dot that currently shows the active drawable, within 0..2.
     */
    private int positon = 0;
    public boolean timeFlag = true;
    private static final int MESSAGE_GALLERY_POSITION = 1;
    public ImageTimerTask timeTaks = null;
    private int galleryposition = 0;
    private static final String GALLERY_POSITION = "galleryposition";
    /**
     * Protected so that a subclass can send different request codes for the top and common lists.
     */
    protected int topRequestCode = Consts.OPINION_NEWS_TYPE_TOP;
    protected int commonRequestCode = Consts.OPINION_NEWS_TYPE_COMMON;
    private Handler mHandler;
    /**
     * Set just before each list request and read when its response arrives, to choose between
     * appending a page and replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Offset of the next page, equal to the number of items the list holds after the last
     * response.
     */
    private int start = 0;

    /**
     * Runs on the main thread, because the timer thread must not call setSelection on the gallery
     * itself.
     */
    private final Handler autoGalleryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MESSAGE_GALLERY_POSITION == msg.what)
                images_ga.setSelection(msg.getData().getInt(GALLERY_POSITION));
        }
    };
    /**
     * Sent to the detail screen and the list adapter to tell them which kind of opinion is shown.
     */
    protected Integer opinionType = Consts.OPINION_PARA_TYPE_NEWS;

    public OpinionPointNewsFragment() {
        topRequestCode = Consts.OPINION_NEWS_TYPE_TOP;
        commonRequestCode = Consts.OPINION_NEWS_TYPE_COMMON;
    }

    /**
     * The view is cached, so only the first call inflates, wires up and requests data; later calls
     * return the same view, which onDestroyView has detached from its old parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (layoutView == null) {
            layoutView = inflater.inflate(R.layout.opinion_point_fragment, null);
            topView = inflater.inflate(R.layout.opinion_point_list_top_view, null);
            init();
            sendTopSelectMsg();
            sendSelectMsg(0);
        }
        return layoutView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-advance while hidden; onResume starts a fresh timer.
        autoGallery.cancel();
        unregisterEvent();
    }

    /**
     * @api {get} viewpoint/viewpointSelect/ 获取观点信息列表请求
     * @apiName ViewpointSelectRequest
     * @apiGroup viewpoint
     */
    private void sendSelectMsg(int start) {
        // Requests a page of OPINION_NEWS_CONTENT_NUM items starting at the given offset; 0 asks
        // for the first page.
        ViewpointSelectRequest request = new ViewpointSelectRequest();
        request.setStart(start);
        request.setCode(commonRequestCode);
        request.setCount(Consts.OPINION_NEWS_CONTENT_NUM);
        sendDoGet(RequestUrl.OPINION_SELECT, request);
    }

    /**
     * @api {get} viewpoint/viewpointTopSelect/ 获取观点置顶信息请求
     * @apiName ViewpointTopSelectRequest
     * @apiGroup viewpoint
     */
    private void sendTopSelectMsg() {
        // Always requests the top items from offset 0.
        ViewpointTopSelectRequest requestTopMsg = new ViewpointTopSelectRequest();
        requestTopMsg.setStart(0);
        requestTopMsg.setCode(topRequestCode);
        requestTopMsg.setCount(Consts.OPINION_NEWS_TOP_NUM);
        sendDoGet(RequestUrl.OPINION_TOP_SELECT, requestTopMsg);
    }

    /**
     * The cached view must leave its old parent here, or adding it again in the next onCreateView
     * would fail because it still has a parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) layoutView.getParent()).removeView(layoutView);
    }

    /**
     * Dispatches on the URL that sendDoGet used. When the top response has no list, the adapter
     * keeps its old data.
     */
    @Override
    protected void loadFinished(String mType, String mResult) {
        if (mType.equals(RequestUrl.OPINION_TOP_SELECT)) {
            ViewpointTopSelectResponse topResponse = JsonUtils.fromJson(mResult, ViewpointTopSelectResponse.class);
            List<String> topIds = new ArrayList<String>();
            List<String> imgPath = new ArrayList<String>();
            List<String> imgTitle = new ArrayList<String>();

            if (topResponse.getViewPointInfoList() != null) {
                for (ViewpointTopSelectResponse.ViewPointTopInfo topInfo : topResponse.getViewPointInfoList()) {
                    topIds.add(topInfo.getViewpointUuid());
                    imgPath.add(topInfo.getPicBig());
                    imgTitle.add(topInfo.getTitle());
                }
                imageAdapter.setImgTitle(imgTitle);
                imageAdapter.setImgPath(imgPath);
                imageAdapter.setTopIds(topIds);
                imageAdapter.notifyDataSetChanged();
            }

        } else if (mType.equals(RequestUrl.OPINION_SELECT)) {
            ViewpointSelectResponse response = JsonUtils.fromJson(mResult, ViewpointSelectResponse.class);
            List<ViewpointSelectResponse.ViewPointInfo> viewPointInfoList = response.getViewPointInfoList();
            List<OpinionPointModel> opinionPointList = new ArrayList<OpinionPointModel>();
            List<String> urls = new ArrayList<String>();
            OpinionPointModel opinionPoint;
            // A null list from the server counts as an empty page.
            for (int index = 0; viewPointInfoList != null && index < viewPointInfoList.size(); index++) {
                opinionPoint = new OpinionPointModel();
                opinionPoint.setDescription(viewPointInfoList.get(index).getDescription());
                opinionPoint.setPubTime(viewPointInfoList.get(index).getPubTime());
                opinionPoint.setTitle(viewPointInfoList.get(index).getTitle());
                opinionPoint.setPicTiny(viewPointInfoList.get(index).getPicTiny());
                opinionPoint.setViewpointUuid(viewPointInfoList.get(index).getViewpointUuid());
                opinionPoint.setCommentsNum(viewPointInfoList.get(index).getCommentsNum());
                opinionPointList.add(opinionPoint);

                urls.add(viewPointInfoList.get(index).getPicTiny());
            }

            // With a first page of 10 items, start becomes 10; a load-more of 10 more appends them
            // and start becomes 20. A refresh replaces the list and resets start to the page size.
            if (isLoadMore) {
                opinionPointListAdapter.getOpinionItemList().addAll(opinionPointList);
                opinionPointListAdapter.getImagePath().addAll(urls);
                start = opinionPointListAdapter.getOpinionItemList().size();
                pointList.stopLoadMore();
            } else {
                opinionPointListAdapter.setOpinionItemList(opinionPointList);
                opinionPointListAdapter.setImagePath(urls);
                start = opinionPointList.size();
                pointList.stopRefresh();
            }
            opinionPointListAdapter.notifyDataSetChanged();

            dismissLoading();
        }
    }

    /**
     * Wires the gallery, three indicator dots, the click handler and the list. It must run after
     * both views are inflated and before any request, because the responses use these adapters.
     */
    private void init() {
        images_ga = ((GuideGallery) topView.findViewById(R.id.opinion_point_gallery_wall));
        images_ga.setImageActivity(this);
        imageAdapter = new OpinionPointNewsGalleryAdapter(this, ImageLoader.getInstance());
        images_ga.setAdapter(imageAdapter);

        LinearLayout pointLinear = (LinearLayout) topView.findViewById(R.id.opinion_point_gallery_linear);
        ImageView pointView;
        // Three dots to match the modulo-3 mapping of gallery positions; the dot at positon (0 at
        // first) starts in the shown state.
        for (int i = 0; i < 3; i++) {
            pointView = new ImageView(getActivity());
            if (i == positon) {
                pointView.setBackgroundResource(R.drawable.opinion_point_top_cur_show);
            } else {
                pointView.setBackgroundResource(R.drawable.opinion_point_top_cur_hide);
            }
            pointLinear.addView(pointView);
        }
        images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gallery positions repeat every three items, so position 7 opens top item 1, and
                // only if that many ids have loaded.
                if (imageAdapter.getTopIds().size() > position % 3) {
                    Intent intent = new Intent(getActivity(), OpinionPointDetailActivity.class);
                    intent.putExtra("viewpointUuid", imageAdapter.getTopIds().get(position % 3));
                    intent.putExtra("opinionType", opinionType);
                    startActivity(intent);
                }
            }
        });

        pointList = (XListView) layoutView.findViewById(R.id.opinion_point_content_listview);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Pauses image loading while the list scrolls or flings.
        pointList.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        pointList.setPullLoadEnable(true);
        List<OpinionPointModel> objects = new ArrayList<OpinionPointModel>();
        opinionPointListAdapter = new OpinionListAdapter(getActivity(), objects, topView, opinionType, imageLoader);
        pointList.setAdapter(opinionPointListAdapter);
        pointList.setXListViewListener(this);
        // Labels the list with the current time as HH:mm.
        pointList.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));

        mHandler = new Handler();
    }

    /**
     * Moves the active drawable from the old dot to dot cur and shows the matching title if titles
     * have loaded. positon changes only when both dots exist.
     */
    @Override
    public void changePointView(int cur) {
        LinearLayout pointLinear = (LinearLayout) topView.findViewById(R.id.opinion_point_gallery_linear);
        View view = pointLinear.getChildAt(positon);
        View curView = pointLinear.getChildAt(cur);

        TextView imgTitle = (TextView) topView.findViewById(R.id.top_view_title);
        if (imageAdapter.getImgTitle() != null && imageAdapter.getImgTitle().size() > cur) {
            imgTitle.setText(imageAdapter.getImgTitle().get(cur));
        }

        if (view != null && curView != null) {
            ImageView pointView = (ImageView) view;
            ImageView curPointView = (ImageView) curView;
            pointView.setBackgroundResource(R.drawable.opinion_point_top_cur_hide);
            curPointView.setBackgroundResource(R.drawable.opinion_point_top_cur_show);
            positon = cur;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume schedules a new task with a 5000 ms first delay and a 5000 ms period.
        timeTaks = new ImageTimerTask();
        autoGallery = new Timer();
        autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);
    }

    @Override
    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    /**
     * Acts on the task made by the latest onResume.
     */
    @Override
    public void setTimeCondition(boolean timeCondition) {
        timeTaks.timeCondition = timeCondition;
    }

    /**
     * 图片自动切换，定时工作
     *
     */
    public class ImageTimerTask extends TimerTask {
        /**
         * Written from the main thread and read on the timer thread, hence volatile.
         */
        public volatile boolean timeCondition = true;

        /**
         * Runs on the Timer's own thread and only hands the next position to the Handler.
         */
        @Override
        public void run() {
            try {
                if (timeCondition) {
                    // Asks for the item after the selected one; the adapter's huge count lets this
                    // keep growing.
                    galleryposition = images_ga.getSelectedItemPosition() + 1;
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putInt(GALLERY_POSITION, galleryposition);
                    msg.setData(data);
                    msg.what = MESSAGE_GALLERY_POSITION;
                    autoGalleryHandler.sendMessage(msg);

                } else {
                    // A false flag skips one tick and then resets, so each setTimeCondition(false)
                    // delays the next advance by one period.
                    timeCondition = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Resets isLoadMore before sending, so the new first page replaces the list, and reloads the
     * top items too.
     */
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                isLoadMore = false;
                sendTopSelectMsg();
                sendSelectMsg(0);
                onLoad();
            }
        });

    }

    /**
     * Sets isLoadMore before the request, so its response is appended at the current start offset.
     */
    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                onLoad();
                isLoadMore = true;
                sendSelectMsg(start);
            }
        });
    }

    private void onLoad() {
        pointList.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static set kept by the first-display image listener.
        UniversalimageloaderCommon.AnimateFirstDisplayListener.displayedImages.clear();
    }

    /**
     * Serializes the message to JSON, URL-encodes it as UTF-8 and appends it directly to the URL.
     * pApi is also passed back to loadFinished as the type key.
     */
    private void sendDoGet(final String pApi, Object message) {
        RequestParams params = new RequestParams();
        // If encoding fails, a LoadError event is posted and the request goes out with nothing
        // appended.
        String strMessage = "";
        try {
            strMessage = URLEncoder.encode(JsonUtils.toJson(message, message.getClass()) , "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new EventBusUtil.LoadError(e.getMessage()));
        }
        LogUtil.i("--------SEND--------", pApi + strMessage);
        HttpUtils http = new HttpUtils();
        // HttpUtils caches GET results for 10 * 1000 ms, so the same URL within ten seconds can be
        // served from the cache.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.GET, pApi + strMessage, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("--------RESULT--------", responseInfo.result);
                // The raw result string goes to loadFinished, which picks the response class by
                // pApi.
                loadFinished(pApi, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are logged and end the list's refresh or load-more state.
                LogUtil.i("send", msg);
                pointList.stopRefresh();
                pointList.stopLoadMore();
            }
        });
    }
}
