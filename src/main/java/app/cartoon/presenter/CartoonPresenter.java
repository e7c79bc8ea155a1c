/*
 * Fetches cartoon listings over HTTP and hands them to a CartoonView, mixing feed-ad rows into the
 * results when allowed. Every load method follows the same steps: return early if no view is
 * attached or a load is already running, set loading, show the loading state, and build the
 * parameters from createParams plus fixed paging fields. It then runs the request on the io
 * scheduler and delivers callbacks on the Android main thread. Results go to showCartoons or
 * showCartoonData, and failures go to showErrorView, with -1 for transport errors or a null body.
 * The home index and the ad-enabled info loader can pass their data to insertAdsIntoBookList or
 * insertAds instead. Those methods request ads asynchronously, splice them in at configured slots,
 * and only then update the view.
 */
package app.cartoon.presenter;

import com.android.net.entity.ResultInfo;
import com.android.net.entity.ResultList;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.cartoon.entity.CartoonBase;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.entity.CartoonInfo;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import ads.AdConstants;
import ads.callback.FeedAdListener;
import ads.promo.AdConfigHelper;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;

import app.core.common.presenter.BasePresenter;
import app.cartoon.core.base.CartoonPageLoader;
import app.main.core.cartoon.view.CartoonView;
import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * The view, the loading flag, the cache settings and the helpers createParams, isLoading,
 * shouldShowAd and addSubscription all come from BasePresenter. The attached view must be a
 * CartoonView, because every callback below casts it to that type.
 */
public class CartoonPresenter extends BasePresenter implements CartoonPageLoader {

    /**
     * 将banner插入到列表开头
     */
    public final CartoonData insertBannerIndex(CartoonData result) {
        // Changes result in place and returns the same object. The banner row is only added when
        // book_list already has at least one entry, so an empty response stays empty and
        // loadCartoonIndex still reports it as empty. For example, a list of 4 books plus banners
        // becomes 5 entries with the banner row first.
        if (result.getBook_list() != null && result.getBook_list().size() > 0) {
            if (result.getBanners() != null && result.getBanners().getBanners() != null) {
                //将banner插入到列表开头
                CartoonIndex bannerItem = new CartoonIndex();
                bannerItem.setBanners(result.getBanners().getBanners());
                bannerItem.setItem_category(result.getBanners().getItem_category());
                // Index 0 puts the banner ahead of every book. Ad positions applied later by
                // insertAdsIntoBookList work on this same list, so they count the banner row.
                result.getBook_list().add(0, bannerItem);
            }
        }
        return result;
    }

    /**
     * Loads the home index with a fixed page_size of 6. The null-view check and the isLoading
     * guard both run before loading is set, so a call made while a request is still running is
     * dropped, not queued.
     */
    public void loadCartoonIndex() {
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        // Set before the request so overlapping calls are turned away. Each display path below
        // clears it again; when the data goes to insertAdsIntoBookList, that method's callbacks
        // clear it instead.
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getCartoonIndexUrl());
        params.put("page_size", "6");
        // The same URL is passed to createParams and to request. The anonymous TypeToken subclass
        // captures the generic ResultInfo<CartoonData> type so the body can be parsed into it.
        // subscribeOn(io) keeps the call off the main thread, and observeOn(mainThread) lets the
        // callbacks below touch the view.
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getCartoonIndexUrl(), new TypeToken<ResultInfo<CartoonData>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonData>>() {
                    @Override
                    public void onCompleted() {
                        // If the observable completes after onNext, this clears the flag even
                        // while an ad request started from onNext is still waiting for its
                        // callback.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures land here. The view gets code -1 and the
                        // fixed text meaning the request failed.
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonData> result) {
                        // The view may have been detached while the request ran. The flag is still
                        // cleared so a later attach can start a new load.
                        if (view == null) {
                            loading = false;
                            return;
                        }
                        if (result != null) {
                            // A code of 1 means success. Any other code is passed to the view
                            // together with the server's message.
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    // The banner is inserted before the emptiness check, but since
                                    // it is only added to a list that already has entries, it
                                    // cannot make an empty response look non-empty.
                                    CartoonData data = insertBannerIndex(result.getData());
                                    List<CartoonIndex> arrayList = data.getBook_list();
                                    if (arrayList == null || arrayList.size() <= 0) {
                                        loading = false;
                                        ((CartoonView) view).showErrorView(result.getCode(), "没有更多了");
                                        return;
                                    }

                                    // Ads are mixed in unless shouldShowAd rejects the config, or
                                    // unless isAdEnabled is true while isPreloadEnabled is false.
                                    // That one combination shows the plain data. When isAdEnabled
                                    // is false, the ad path is still taken.
                                    if (shouldShowAd(data.getAd_item_config())) {
                                        if (AppSettings.getInstance().isAdEnabled()) {
                                            if (AppSettings.getInstance().isPreloadEnabled()) {
                                                // insertAdsIntoBookList shows the data itself once
                                                // ads arrive or fail, so nothing is shown here and
                                                // loading stays set.
                                                insertAdsIntoBookList(data);
                                            } else {
                                                loading = false;
                                                ((CartoonView) view).showCartoonData(data);
                                            }
                                        } else {
                                            // Same hand-off as above: the ad helper owns both the
                                            // display and clearing the flag.
                                            insertAdsIntoBookList(data);
                                        }
                                    } else {
                                        loading = false;
                                        ((CartoonView) view).showCartoonData(data);
                                    }
                                } else {
                                    loading = false;
                                    ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                loading = false;
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        } else {
                            loading = false;
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }
                }));
    }

    /**
     * Loads the items for one scene, passed as the scene parameter. No path here hands off to an
     * ad loader, so onNext clears loading as its first step.
     */
    public void loadSceneItems(String scene) {
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getSceneItemsUrl());
        params.put("scene", scene);
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getSceneItemsUrl(), new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                        // Cleared before the view check, so the flag resets whether or not a view
                        // is still attached.
                        loading = false;
                        if (view != null) {
                            if (result == null) {
                                ((CartoonView) view).showErrorView(-1, "请求失败");
                                return;
                            }
                            // Code 1 with a non-empty list goes to showCartoons. A missing data
                            // object and an empty list are both reported as -2 with the configured
                            // empty-result text.
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    List<CartoonItem> list = result.getData().getList();
                                    if (list != null && list.size() > 0) {
                                        ((CartoonView) view).showCartoons(result.getData().getList());
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches one page with a fixed page_size of 100. The page number is sent as its decimal
     * string, so page 3 becomes "3".
     */
    public void loadItemsByPage(int page) {
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getItemsByPageUrl());
        params.put("page", "" + page);
        params.put("page_size", "100");
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getItemsByPageUrl(), new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                        // Like loadSceneItems, loading is reset at once because this result is
                        // never passed to an ad helper.
                        loading = false;
                        if (view != null) {
                            if (result == null) {
                                ((CartoonView) view).showErrorView(-1, "请求失败");
                                return;
                            }
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    List<CartoonItem> list = result.getData().getList();
                                    // Only a non-empty list is shown. A null list and a size of 0
                                    // both produce the -2 empty-result error.
                                    if (list != null && list.size() > 0) {
                                        ((CartoonView) view).showCartoons(list);
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        }
                    }
                }));
    }

    /**
     * Category listing with caller-supplied page and page_size, both sent as decimal strings
     * alongside data_type and category.
     */
    public void loadCartoonInfoByCategory(String dataType, String category, int page, int page_size) {
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getCategoryUrl());
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("data_type", dataType);
        params.put("category", category);
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getCategoryUrl(), new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonInfo> result) {
                        // Cleared up front, since every outcome below is final and none waits on
                        // an ad callback.
                        loading = false;
                        if (view != null) {
                            if (result == null) {
                                ((CartoonView) view).showErrorView(-1, "请求失败");
                                return;
                            }
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    List<CartoonItem> list = result.getData().getList();
                                    // On success the total from getCount() is sent before the
                                    // list, so the view has the overall count when the page
                                    // arrives.
                                    if (list != null && list.size() > 0) {
                                        ((CartoonView) view).showAllCount(result.getData().getCount());//显示全部作品 数目
                                        ((CartoonView) view).showCartoons(list);
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        }
                    }
                }));
    }

    public void loadCartoonInfo(String dataScene, String dataType, String isMore, int page, int page_size) {
        // withAds is always false on this path, so no ads are inserted even when the response
        // carries an ad config that shouldShowAd would accept.
        loadCartoonInfoWithAds(dataScene, dataType, isMore, page, page_size, false);
    }

    /**
     * 带广告参数的加载方法
     *
     * @param withAds 是否需要插入广告
     */
    public void loadCartoonInfoWithAds(String dataScene, String dataType, String isMore, int page, int page_size, boolean withAds) {
        // Same guard order as the other loaders. When withAds is true and the response allows ads,
        // display is left to insertAds.
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getCartoonInfoUrl());
        params.put("data_type", dataType);
        params.put("page", "" + page);
        params.put("is_more", isMore);
        params.put("page_size", "" + page_size);
        params.put("data_scene", dataScene);
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getCartoonInfoUrl(), new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonInfo> result) {
                        // A detached view only resets the flag. The response, including any ad
                        // config, is dropped.
                        if (view == null) {
                            loading = false;
                            return;
                        }
                        if (result == null) {
                            loading = false;
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                            return;
                        }
                        if (1 == result.getCode()) {
                            if (result.getData() != null) {
                                List<CartoonItem> list = result.getData().getList();
                                // An empty list is reported with result.getCode(), which is 1
                                // here, together with the configured empty-result text.
                                if (list == null || list.size() <= 0) {
                                    loading = false;
                                    ((CartoonView) view).showErrorView(result.getCode(), ConfigManager.getInstance().getConfig().getRequst_empty());
                                    return;
                                }
                                // shouldShowAd is evaluated first, then withAds, and both must
                                // pass. After that, the same isAdEnabled and isPreloadEnabled
                                // combination as in loadCartoonIndex decides between insertAds and
                                // a plain showCartoons.
                                if (shouldShowAd(result.getData().getAd_item_config()) && withAds) {
                                    if (AppSettings.getInstance().isAdEnabled()) {
                                        if (AppSettings.getInstance().isPreloadEnabled()) {
                                            // insertAds receives the response's own list and grows
                                            // it in place with ad rows before showing it.
                                            insertAds(result.getData().getAd_item_config(), list);
                                        } else {
                                            loading = false;
                                            ((CartoonView) view).showCartoons(list);
                                        }
                                    } else {
                                        // With ads disabled in AppSettings the ad path is still
                                        // used, matching the branch order in loadCartoonIndex.
                                        insertAds(result.getData().getAd_item_config(), list);
                                    }
                                } else {
                                    loading = false;
                                    ((CartoonView) view).showCartoons(list);
                                }
                            } else {
                                loading = false;
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        } else {
                            loading = false;
                            ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    }
                }));
    }

    /**
     * Typed listing with a fixed page_size of 18. Otherwise it matches loadCartoonInfoByCategory,
     * including sending the total count before the list.
     */
    public void loadTypedCartoonInfo(String dataType, String type, int page) {
        if (this.view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonView) this.view).showLoading();
        Map<String, String> params = createParams(ApiUrls.getInstance().getTypedCartoonUrl());
        params.put("page", "" + page);
        params.put("page_size", "18");
        params.put("data_type", dataType);
        params.put("type", type);
        this.addSubscription(HttpClient.getInstance().request(ApiUrls.getInstance().getTypedCartoonUrl(), new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType(), params, cacheKey, cacheMode, cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonInfo> result) {
                        // The flag resets before any view work, because no branch here continues
                        // asynchronously.
                        loading = false;
                        if (view != null) {
                            if (result == null) {
                                ((CartoonView) view).showErrorView(-1, "请求失败");
                                return;
                            }
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    List<CartoonItem> list = result.getData().getList();
                                    if (list != null && list.size() > 0) {
                                        ((CartoonView) view).showAllCount(result.getData().getCount());//显示全部作品 数目
                                        ((CartoonView) view).showCartoons(list);
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                            }
                        }
                    }
                }));
    }

    /**
     * 插入广告
     */
    public final void insertAds(PostConfig configs, List<CartoonItem> list) {
        // Inserts feed-ad rows into a flat CartoonItem list and then shows it. The same
        // shouldShowAd check as in the caller is repeated, so a rejected config ends in
        // showCartoons with the list unchanged.
        if (shouldShowAd(configs)) {
            // The source, type and code from the global AdConfigHelper overwrite those in configs,
            // so the response's config object is changed in place. Only show_index is kept from
            // the response.
            PostConfig postConfig = AdConfigHelper.getInstance().getAdConfig();
            configs.setAd_source(postConfig.getAd_source());
            configs.setAd_type(postConfig.getAd_type());
            configs.setAd_code(postConfig.getAd_code());

            String show_index = configs.getShow_index();
            // show_index is a comma-separated list of slots, and its length is also the number of
            // ads requested. For "3,8" the array has two entries, so two ads are asked for.
            // show_index must be non-null here.
            String[] indexArr = show_index.split(",");

            // The ad source picks the branch. statusOpen uses FirstAdSourceLoader, and
            // statusLoaded uses FeedAdManager. statusFailed inserts placeholder rows without
            // calling any ad SDK, and any other value shows the list unchanged.
            if (AdConstants.statusOpen.equals(configs.getAd_source())) {
                /**
                 * 穿山甲Feed广告
                 */
                FirstAdSourceLoader.getInstance().loadFeedAd(configs.getAd_code(), indexArr.length, ScreenUtil.getInstance().getScreenWidth() - 32.0F, 0.0F, new FeedAdListener() {
                    @Override
                    public void onToutiaoFeedLoaded(List<TTNativeExpressAd> expressAds) {
                        if (view != null) {
                            // At most one ad per configured slot is used. The loop stops once idx
                            // reaches indexArr.length, even if the SDK returned more ads.
                            int advSize = expressAds.size();
                            for (int idx = 0; idx < advSize; idx++) {
                                if (indexArr.length <= idx) {
                                    break;
                                }
                                //广告显示位置
                                int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                                TTNativeExpressAd expressAd = expressAds.get(idx);
                                CartoonBase ad = new CartoonItem();
                                // Category "2" marks an express-ad row in the flat list, as
                                // opposed to a normal CartoonItem.
                                ad.setItem_category("2");
                                // render() is called on each ad before it is attached to its row.
                                expressAd.render();
                                ad.setTtNativeExpressAd(expressAd);
                                // A position at or beyond the current size appends the ad and ends
                                // the loop, so the remaining slots get no ad. With 5 items and
                                // positions 3, 9, 12, the first ad goes to index 3, the ad for 9
                                // becomes the seventh row, and nothing is placed for 12.
                                if (list != null && list.size() > pos) {
                                    ((List) list).add(pos, ad);
                                } else {
                                    ((List) list).add(ad);
                                    break;
                                }
                            }
                            ((CartoonView) view).showCartoons(list);
                        } else {
                            // With no view attached, the list is dropped and only the flag is
                            // cleared.
                            loading = false;
                        }
                    }

                    @Override
                    public void onTopOnBannerLoaded(ATBannerView banner) {

                    }

                    @Override
                    public void onTopOnNativeLoaded(ATNative atnative) {

                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView nativeAd) {

                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {

                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView banner) {

                    }


                    @Override
                    public void inClose() {

                    }

                    @Override
                    public void onError(int error, String message) {
                        // An SDK failure or no fill falls back to showing the list with no ads
                        // inserted.
                        loading = false;
                        if (view != null) {
                            //广告未填充，展示普通内容
                            ((CartoonView) view).showCartoons(list);
                        }
                    }
                });
            } else {
                if (AdConstants.statusLoaded.equals(configs.getAd_source())) {
                    /**
                     * 快手Feed广告
                     */
                    FeedAdManager.getInstance().loadFeedAd(configs.getAd_code(), indexArr.length, new FeedAdListener() {
                        @Override
                        public void onToutiaoFeedLoaded(List<TTNativeExpressAd> list) {

                        }

                        @Override
                        public void onTopOnBannerLoaded(ATBannerView banner) {

                        }

                        @Override
                        public void onTopOnNativeLoaded(ATNative atnative) {

                        }

                        @Override
                        public void onGdtFeedLoaded(NativeExpressADView nativeAd) {

                        }

                        @Override
                        public void onKsFeedLoaded(List<KsFeedAd> expressAds) {
                            // Cleared before touching the view, so the flag resets even when the
                            // view has gone.
                            loading = false;
                            if (view != null) {
                                // show_index is split again from configs, which gives the same
                                // slots as the outer indexArr.
                                String show_index = configs.getShow_index();
                                String[] indexArr = show_index.split(",");
                                int idxCt = expressAds.size();
                                for (int idx = 0; idx < idxCt; idx++) {
                                    if (indexArr.length <= idx) {
                                        break;
                                    }
                                    //广告显示位置
                                    int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                                    KsFeedAd rewardVideoAd = expressAds.get(idx);
                                    CartoonBase ad = new CartoonItem();
                                    // Rows keep category "2" as in the other SDK branch, but they
                                    // carry a KsFeedAd and are not rendered first.
                                    ad.setItem_category("2");
                                    ad.setKsFeedAd(rewardVideoAd);
                                    // Same placement rule: positions inside the list shift later
                                    // rows, and an out-of-range position appends and stops the
                                    // loop.
                                    if (list != null && list.size() > pos) {
                                        ((List) list).add(pos, ad);
                                    } else {
                                        ((List) list).add(ad);
                                        break;
                                    }
                                }
                                ((CartoonView) view).showCartoons(list);
                            }
                        }

                        @Override
                        public void onGdtBannerLoaded(UnifiedBannerView banner) {

                        }


                        @Override
                        public void inClose() {

                        }

                        @Override
                        public void onError(int error, String message) {
                            // A failed or empty ad load still shows the list, so the page never
                            // stays in its loading state.
                            loading = false;
                            if (view != null) {
                                //广告未填充，展示普通内容
                                ((CartoonView) view).showCartoons(list);
                            }
                        }
                    });
                } else if (AdConstants.statusFailed.equals(configs.getAd_source())) {
                    // No SDK call is made here. One empty row with category "3" is inserted per
                    // slot, using the same append-and-stop rule for out-of-range positions.
                    loading = false;
                    if (view != null) {
                        int advSize = indexArr.length;
                        for (int idx = 0; idx < advSize; idx++) {
                            if (indexArr.length <= idx) {
                                break;
                            }
                            //广告显示位置
                            int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                            CartoonBase ad = new CartoonItem();
                            ad.setItem_category("3");
                            if (list != null && list.size() > pos) {
                                ((List) list).add(pos, ad);
                            } else {
                                ((List) list).add(ad);
                                break;
                            }
                        }
                        ((CartoonView) view).showCartoons(list);
                    }
                } else {
                    // An unrecognized ad source shows the list unchanged.
                    loading = false;
                    if (view != null) {
                        //不插入广告，展示普通内容
                        ((CartoonView) view).showCartoons(list);
                    }
                }
            }
        } else {
            // Reached when shouldShowAd rejects the config. No ad lookup is done and configs is
            // left unchanged.
            loading = false;
            if (view != null) {
                //不插入广告，展示普通内容
                ((CartoonView) view).showCartoons(list);
            }
        }
    }

    /**
     * Home-index counterpart of insertAds. It uses the same source dispatch and slot rules, but
     * the rows are CartoonIndex objects added to book_list. SDK ad rows get category "5" and
     * placeholders get "6", and the whole CartoonData goes to showCartoonData.
     */
    public final void insertAdsIntoBookList(final CartoonData cartoonData) {
        PostConfig configs = cartoonData.getAd_item_config();
        if (shouldShowAd(cartoonData.getAd_item_config())) {
            // As in insertAds, the global ad config replaces the source, type and code in the
            // response's own config before the branch is chosen.
            PostConfig postConfig = AdConfigHelper.getInstance().getAdConfig();
            configs.setAd_source(postConfig.getAd_source());
            configs.setAd_type(postConfig.getAd_type());
            configs.setAd_code(postConfig.getAd_code());

            String show_index = configs.getShow_index();
            // One ad is requested per comma-separated slot. show_index must be non-null.
            String[] indexArr = show_index.split(",");

            if (AdConstants.statusOpen.equals(configs.getAd_source())) {
                /**
                 * 穿山甲Feed广告
                 */
                FirstAdSourceLoader.getInstance().loadFeedAd(configs.getAd_code(), indexArr.length, ScreenUtil.getInstance().getScreenWidth() - 32.0F, 0.0F, new FeedAdListener() {
                    @Override
                    public void onToutiaoFeedLoaded(List<TTNativeExpressAd> list) {
                        // Every path in this method clears loading before or without touching the
                        // view.
                        loading = false;
                        if (view != null) {
                            // When a banner row was inserted, bookList already has it at index 0,
                            // so positions from toPosition count that row.
                            List bookList = cartoonData.getBook_list();
                            int advSize = list.size();
                            for (int idx = 0; idx < advSize; idx++) {
                                if (indexArr.length <= idx) {
                                    break;
                                }
                                //广告显示位置
                                int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                                TTNativeExpressAd expressAd = list.get(idx);
                                CartoonBase ad = new CartoonIndex();
                                // Category "5" marks an express-ad row in the home index, and the
                                // ad is rendered before it is attached.
                                ad.setItem_category("5");
                                expressAd.render();
                                ad.setTtNativeExpressAd(expressAd);
                                // Out-of-range positions append and end the loop. loadCartoonIndex
                                // only calls this method after checking that book_list is
                                // non-empty.
                                if (bookList != null && bookList.size() > pos) {
                                    bookList.add(pos, ad);
                                } else {
                                    bookList.add(ad);
                                    break;
                                }
                            }
                            ((CartoonView) view).showCartoonData(cartoonData);
                        }
                    }

                    @Override
                    public void onTopOnBannerLoaded(ATBannerView banner) {

                    }

                    @Override
                    public void onTopOnNativeLoaded(ATNative atnative) {
                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView nativeAd) {

                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {

                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView banner) {

                    }


                    @Override
                    public void inClose() {

                    }

                    @Override
                    public void onError(int error, String message) {
                        // When no ad is filled, the index still appears, with only the banner row,
                        // if any, added.
                        loading = false;
                        if (view != null) {
                            //广告未填充，展示普通内容
                            ((CartoonView) view).showCartoonData(cartoonData);
                        }
                    }
                });
            } else {
                if (AdConstants.statusLoaded.equals(configs.getAd_source())) {
                    /**
                     * 快手Feed广告
                     */
                    FeedAdManager.getInstance().loadFeedAd(configs.getAd_code(), indexArr.length, new FeedAdListener() {
                        @Override
                        public void onToutiaoFeedLoaded(List<TTNativeExpressAd> list) {

                        }

                        @Override
                        public void onTopOnBannerLoaded(ATBannerView banner) {

                        }

                        @Override
                        public void onTopOnNativeLoaded(ATNative atnative) {
                        }

                        @Override
                        public void onGdtFeedLoaded(NativeExpressADView nativeAd) {

                        }

                        @Override
                        public void onKsFeedLoaded(List<KsFeedAd> expressAds) {
                            loading = false;
                            if (view != null) {
                                List bookList = cartoonData.getBook_list();
                                String show_index = configs.getShow_index();
                                // Re-split from configs inside the callback, giving the same slot
                                // list as the outer indexArr.
                                String[] indexArr = show_index.split(",");
                                int idxCt = expressAds.size();
                                for (int idx = 0; idx < idxCt; idx++) {
                                    if (indexArr.length <= idx) {
                                        break;
                                    }
                                    //广告显示位置
                                    int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                                    KsFeedAd rewardVideoAd = expressAds.get(idx);
                                    // Kuaishou rows in the index also use category "5" but hold a
                                    // KsFeedAd and are not rendered first.
                                    CartoonBase ad = new CartoonIndex();
                                    ad.setItem_category("5");
                                    ad.setKsFeedAd(rewardVideoAd);
                                    // Positions apply to the growing list: each earlier insert
                                    // shifts the rows after it by one.
                                    if (bookList != null && bookList.size() > pos) {
                                        bookList.add(pos, ad);
                                    } else {
                                        bookList.add(ad);
                                        break;
                                    }
                                }
                                ((CartoonView) view).showCartoonData(cartoonData);
                            }
                        }

                        @Override
                        public void onGdtBannerLoaded(UnifiedBannerView banner) {

                        }


                        @Override
                        public void inClose() {

                        }

                        @Override
                        public void onError(int error, String message) {
                            loading = false;
                            if (view != null) {
                                //广告未填充，展示普通内容
                                ((CartoonView) view).showCartoonData(cartoonData);
                            }
                        }
                    });
                } else if (AdConstants.statusFailed.equals(configs.getAd_source())) {
                    // Placeholder branch: no SDK call, so loading is cleared at once.
                    loading = false;
                    if (view != null) {
                        List bookList = cartoonData.getBook_list();
                        int advSize = indexArr.length;
                        for (int idx = 0; idx < advSize; idx++) {
                            if (indexArr.length <= idx) {
                                break;
                            }
                            //广告显示位置
                            int pos = ConfigManager.getInstance().toPosition(indexArr[idx]);
                            CartoonBase ad = new CartoonIndex();
                            // Category "6" marks an empty placeholder row in the index, one per
                            // slot until a position falls past the end.
                            ad.setItem_category("6");
                            if (bookList != null && bookList.size() > pos) {
                                bookList.add(pos, ad);
                            } else {
                                bookList.add(ad);
                                break;
                            }
                        }
                        ((CartoonView) view).showCartoonData(cartoonData);
                    }
                } else {
                    // An unknown ad source shows the data with no rows added.
                    loading = false;
                    if (view != null) {
                        //不插入广告，展示普通内容
                        ((CartoonView) view).showCartoonData(cartoonData);
                    }
                }
            }
        } else {
            // shouldShowAd rejected the config, so the index is shown as received, with only the
            // banner row if one was inserted.
            loading = false;
            if (view != null) {
                //不插入广告，展示普通内容
                ((CartoonView) view).showCartoonData(cartoonData);
            }
        }
    }
}
