/*
 * Loads the member's archive list using the stored member id and token. The request passes through
 * the RxUtils scheduler helper and the loading transformer. On success the list goes to
 * ArchivesView.getArchives.
 */
package com.ralnetra.zhendu.ui.activity.archives;

import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.modle.BaseOnNext1;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class ArchivesPresenter extends BasePresenter<ArchivesView> {

    public void getArchives() {
        Api api = createApi(Api.class);
        // The subscription is registered with the base presenter.
        addSubscribe(
                api.getArchives(SharedUtils.getMemberId(), SharedUtils.getToken())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(transformerForLoading())
                        .subscribe(new BaseOnNext1<List<ArchivesBean>>(mView) {
                            @Override
                            public void callBack(List<ArchivesBean> archivesBeans) {
                                // The list goes to the view unchanged, and the view rebuilds its
                                // adapter from it.
                                mView.getArchives(archivesBeans);
                            }

                            // Adds nothing on failure, so the list already on screen stays as it
                            // is.
                            @Override
                            public void onError() {

                            }

                        }));

    }
}
