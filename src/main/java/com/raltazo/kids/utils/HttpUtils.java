/*
 * Declares the care-centre web service's calls for Retrofit, which builds the implementation from
 * the annotations. Each method maps to one GET or POST, and ConstantStrings supplies the paths and
 * the header names. Callers pass the parent id, language, request date and child id as plain
 * strings, mostly as HTTP headers rather than query parameters. Each method returns a Call that
 * the caller runs synchronously or enqueues. The Retrofit instance's converter decodes response
 * bodies into the named beans, arrays or lists.
 */
package com.raltazo.kids.utils;

import com.raltazo.kids.beans.CenterAppData;
import com.raltazo.kids.beans.evaluationreport.ChildEvaluationReportBean;
import com.raltazo.kids.beans.report.ReportDataBean;
import com.raltazo.kids.bus.BusBean;
import com.raltazo.kids.bus.ChildCenterHouseLocationBean;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.events.EventsBean;
import com.raltazo.kids.gallery.GalleryAlbumBean;
import com.raltazo.kids.gallery.GalleryPhotoBean;
import com.raltazo.kids.info.AboutBean;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.main.MainNotificationBean;
import com.raltazo.kids.main.RegisterBean;
import com.raltazo.kids.menu.MenuBean;
import com.raltazo.kids.msgs.MsgBean;
import com.raltazo.kids.schedule.ScheduleBean;
import com.raltazo.kids.sponsor.SponsorBean;
import com.raltazo.kids.update.VersionBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The care-centre web service, as Retrofit calls it.
 */
public interface HttpUtils {

    /**
     * Sign-in call. The phone goes in the PARAM_PHONE header and the providerId argument in the
     * HEADER_PARENTID header, and the reply is decoded as a ChildBean array. Retrofit leaves out
     * any header whose value is null instead of failing.
     */
    @GET(ConstantStrings.URL_LOGIN)
    Call<ChildBean[]> Authenticate(@Header(ConstantStrings.PARAM_PHONE) String phone,
                                   @Header(ConstantStrings.HEADER_PARENTID) String providerId,
                                   @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_APPUPDATE)
    Call<VersionBean> CheckUpdate(@Path(ConstantStrings.PARAM_VERSION) String version,
                                  @Header(ConstantStrings.HEADER_APPID) String appId,
                                  @Header(ConstantStrings.HEADER_DEVICE) String device);

    @GET(ConstantStrings.URL_NEWS + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<MainNotificationBean[]> GetNotifications(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                                  @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                                  @Header(ConstantStrings.HEADER_REQUESTDATE) String date,
                                                  @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_GET_CHILD_EVALUATION_REPORTS + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<ArrayList<ChildEvaluationReportBean>> getChildEvaluationReports(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                                                         @Header(ConstantStrings.HEADER_PARENTID) String parentId);

    /**
     * Same path, headers and result type as GetAlbum below, under another method name.
     */
    @GET(ConstantStrings.URL_GETPHOTOALBUMS + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<GalleryAlbumBean[]> Shared(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                    @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                    @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The reply body is decoded as a single Integer, not a bean.
     */
    @GET(ConstantStrings.URL_SPONSORCOUNT)
    Call<Integer> getAdCount(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_SPONSOR)
    Call<SponsorBean> getAd(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_CENTER_PROVIDED_APP_DATA)
    Call<CenterAppData> getCenterProvidedLink(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    /**
     * The request date is whatever string the caller formats. GeneralUtils offers today both
     * day-first and month-first.
     */
    @GET(ConstantStrings.URL_ATTENDANCE + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<Response<Void>> GetAttendance(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                       @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                       @Header(ConstantStrings.HEADER_REQUESTDATE) String date);

    /**
     * The RegisterBean is serialized by the converter as the request body, with the parent id and
     * language in headers. The reply is read as a String.
     */
    @POST(ConstantStrings.URL_REGISTERDEVICES)
    Call<String> RegisterDevice(@Body RegisterBean registerBean,
                                @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * Unlike the path-based calls, the child id travels in the HEADER_CHILDID header here, so the
     * URL stays fixed.
     */
    @GET(ConstantStrings.URL_EVENTS)
    Call<EventsBean[]> GetEvent(@Header(ConstantStrings.HEADER_CHILDID) String childId,
                                @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The event id fills the path placeholder, while childId and the participation flag go as
     * query parameters, and a null query value is left out. The call has no body parameter.
     */
    @POST(ConstantStrings.URL_EVENTSS + "{" + ConstantStrings.PARAM_EVENTID + "}")
    Call<Response<Void>> SendEvents(@Path(ConstantStrings.PARAM_EVENTID) Integer eventId,
                                    @Query(ConstantStrings.PARAM_CHILDID) String childId,
                                    @Query(ConstantStrings.PARAM_PARTICIPATING) String isParticipating,
                                    @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                    @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * Schedule and menu send the same four headers, including the request date.
     */
    @GET(ConstantStrings.URL_SCHEDULE)
    Call<ScheduleBean[]> GetSchedule(@Header(ConstantStrings.HEADER_CHILDID) String childId,
                                     @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                     @Header(ConstantStrings.HEADER_REQUESTDATE) String date,
                                     @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_FOOD)
    Call<MenuBean[]> GetMenu(@Header(ConstantStrings.HEADER_CHILDID) String childId,
                             @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                             @Header(ConstantStrings.HEADER_REQUESTDATE) String date,
                             @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_MSGSHistory)
    Call<MsgBean[]> GetMessages(@Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                @Header(ConstantStrings.HEADER_LANG) String lang);

    @FormUrlEncoded
    @POST(ConstantStrings.URL_MSGS)
    Call<Void> SendMessages(@Field(ConstantStrings.PARAM_MESSAGEBODY) String message,
                            @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                            @Header(ConstantStrings.HEADER_REQUESTDATE) String date,
                            @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_BUS)
    Call<BusBean[]> GetBus(@Header(ConstantStrings.HEADER_CHILDID) String childId,
                           @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                           @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * Takes only the child and parent ids, with no language header.
     */
    @GET(ConstantStrings.URL_CENTERHOUSELOCATION)
    Call<ChildCenterHouseLocationBean> getCenterHouseLocation(@Header(ConstantStrings.HEADER_CHILDID) String childId,
                                                              @Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_GETPHOTOALBUMS + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<GalleryAlbumBean[]> GetAlbum(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                      @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                      @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * URL_GET_CHILD_ALBUM_PHOTOS must hold three placeholders, for the child, the album and the
     * page offset. The two ints are written into the path as decimal text. pageOffset is passed
     * through unchanged, so any paging arithmetic is the caller's.
     */
    @GET(ConstantStrings.URL_GET_CHILD_ALBUM_PHOTOS)
    Call<ArrayList<GalleryPhotoBean>> getAlbumPhotos(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                                     @Path(ConstantStrings.PARAM_ALBUMID) int albumId,
                                                     @Path(ConstantStrings.PARAM_PAGE_OFFSET) int pageOffset,
                                                     @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                                     @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The only call without a parent id: it sends just the language header.
     */
    @GET(ConstantStrings.URL_ABOUTICARE)
    Call<AboutBean[]> GetAbout(@Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_reportP + "{" + ConstantStrings.PARAM_CHILDID + "}")
    Call<ReportDataBean[]> GetReports(@Path(ConstantStrings.PARAM_CHILDID) String childId,
                                      @Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                      @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * Returns an array. GeneralUtils.getSavedCenterName reads the first element of a cached array
     * of this type.
     */
    @GET(ConstantStrings.URL_ABOUTCARECENTER)
    Call<CareCenterBean[]> GetCenterInfo(@Header(ConstantStrings.HEADER_PARENTID) String parentId,
                                         @Header(ConstantStrings.HEADER_LANG) String lang);
}
