/*
 * The response of PosterApi.fetchPosterPreview, holding a Poster alongside the MResponse fields.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PreviewPosterBean extends MResponse{

    private Poster poster;

    public Poster getPoster() {
        return poster;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }
}
