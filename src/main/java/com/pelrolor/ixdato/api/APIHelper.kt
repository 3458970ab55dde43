/*
 * Wraps the app's REST backend in one shared object. Retrofit interfaces declare the endpoints,
 * and the public methods build request bodies, enqueue calls and turn each Retrofit callback into
 * the app's ArgumentCallback or SimpleCallback. configureCountry runs from init and builds a Gson
 * converter with custom date, boolean, follow-up and meal adapters, then creates both clients
 * around one interceptor. That interceptor adds headers and the session cookie to each request and
 * turns every non-2xx status into an exception. On a 401 it logs in again with stored credentials
 * and replays the request once, which needs an Activity from setGlobalContext. The cookie lives in
 * ci_session_cookie: updateCookie refreshes it from responses, and storeCookie, getCookie and
 * deleteCookie move it to and from preferences.
 */
package com.pelrolor.ixdato.api

import app.config.EnvironmentConfig

import app.base.MealPlanMode
import app.base.UserSession

import android.app.Activity
import android.preference.PreferenceManager
import android.webkit.CookieManager

import com.a2t.a2tlib.tools.ArgumentCallback
import com.a2t.a2tlib.tools.SimpleCallback
import com.a2t.a2tlib.tools.StringUtils
import com.a2t.a2tlib.tools.collections.ArrayUtils
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIBodies.ChangeMeal
import com.pelrolor.ixdato.api.APIBodies.ExternalLogin
import com.pelrolor.ixdato.api.APIBodies.GenderUpdate
import com.pelrolor.ixdato.api.APIBodies.GoogleLogin
import com.pelrolor.ixdato.api.APIBodies.GoogleRegister
import com.pelrolor.ixdato.api.APIBodies.GroupConsent
import com.pelrolor.ixdato.api.APIBodies.HeightUpdate
import com.pelrolor.ixdato.api.APIBodies.HomeWorkouts
import com.pelrolor.ixdato.api.APIBodies.LoginBody
import com.pelrolor.ixdato.api.APIBodies.MakeConsent
import com.pelrolor.ixdato.api.APIBodies.MarketingBody
import com.pelrolor.ixdato.api.APIBodies.MealTime
import com.pelrolor.ixdato.api.APIBodies.NameUpdate
import com.pelrolor.ixdato.api.APIBodies.NotificationConfiguration
import com.pelrolor.ixdato.api.APIBodies.ObjectiveUpdate
import com.pelrolor.ixdato.api.APIBodies.RateApp
import com.pelrolor.ixdato.api.APIBodies.Register
import com.pelrolor.ixdato.api.APIBodies.RegisterPushToken
import com.pelrolor.ixdato.api.APIBodies.ResetPassword
import com.pelrolor.ixdato.api.APIBodies.SendFile
import com.pelrolor.ixdato.api.APIBodies.SendFileId
import com.pelrolor.ixdato.api.APIBodies.StartDiet
import com.pelrolor.ixdato.api.APIBodies.StartDietV2
import com.pelrolor.ixdato.api.APIBodies.Subscription
import com.pelrolor.ixdato.api.APIBodies.SubscriptionData
import com.pelrolor.ixdato.api.APIBodies.UpdateMeal
import com.pelrolor.ixdato.api.APIBodies.UserDetails
import com.pelrolor.ixdato.api.APIBodies.UserUpdate
import com.pelrolor.ixdato.api.APIBodies.WeightBody
import com.pelrolor.ixdato.api.APIResponses.AccessTokenResponse
import com.pelrolor.ixdato.api.APIResponses.BiometricsHistory
import com.pelrolor.ixdato.api.APIResponses.BiometricsTypesResponse
import com.pelrolor.ixdato.api.APIResponses.ConditionsConfig
import com.pelrolor.ixdato.api.APIResponses.DietsResponse
import com.pelrolor.ixdato.api.APIResponses.FileElement
import com.pelrolor.ixdato.api.APIResponses.FileListElement
import com.pelrolor.ixdato.api.APIResponses.FollowUp
import com.pelrolor.ixdato.api.APIResponses.FollowUpElement
import com.pelrolor.ixdato.api.APIResponses.GroupPrivacy
import com.pelrolor.ixdato.api.APIResponses.LastDietResponse
import com.pelrolor.ixdato.api.APIResponses.MyDietDay
import com.pelrolor.ixdato.api.APIResponses.NotificationsConfig
import com.pelrolor.ixdato.api.APIResponses.NutritionalForm
import com.pelrolor.ixdato.api.APIResponses.NutritionalFormResponse
import com.pelrolor.ixdato.api.APIResponses.PersonalDietResponse
import com.pelrolor.ixdato.api.APIResponses.RegisterConfig
import com.pelrolor.ixdato.api.APIResponses.Registered
import com.pelrolor.ixdato.api.APIResponses.SearchRecipesResponse
import com.pelrolor.ixdato.api.APIResponses.SingleDietRespone
import com.pelrolor.ixdato.api.APIResponses.Testimonies
import com.pelrolor.ixdato.api.APIResponses.UserMealRaw
import com.pelrolor.ixdato.api.APIResponses.UserRecipeMeal
import com.pelrolor.ixdato.api.APIResponses.UserRecipeMealBase
import com.pelrolor.ixdato.api.model.Achievement
import com.pelrolor.ixdato.api.model.AdvertNotification
import com.pelrolor.ixdato.api.model.Ingredient
import com.pelrolor.ixdato.api.model.Notification
import com.pelrolor.ixdato.api.model.Testimonial
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.api.model.gaming.GamingOperation
import com.pelrolor.ixdato.api.model.plans.DietPlan
import com.pelrolor.ixdato.api.model.plans.PlansGroupsWithPersonalizedFlag
import com.pelrolor.ixdato.api.model.plans.Programs
import com.pelrolor.ixdato.api.model.program.Challenge
import com.pelrolor.ixdato.api.model.program.Guide
import com.pelrolor.ixdato.api.model.program.ProgramDescriptor
import com.pelrolor.ixdato.api.model.program.ProgramDetails
import com.pelrolor.ixdato.api.model.recipes.Recipe
import com.pelrolor.ixdato.api.model.shoplist.IngredientType
import com.pelrolor.ixdato.api.model.shoplist.ShopList
import com.pelrolor.ixdato.helpers.BiometricsRequest
import com.pelrolor.ixdato.helpers.BiometricsResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import network.ClientInterceptor

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import strings.PathUtils

import timber.log.Timber

import app.prefs.AppPreferences

import app.analytics.Analytics
import util.CredentialStore

/**
 * The constructor is private, so the only instance is the companion's instance, created when the
 * class first loads. Its init block builds the clients at once, so EnvironmentConfig must already
 * hold the base URL by then.
 */
class APIHelper private constructor() {

    /**
     * Main client, assigned by configureCountry. It stays null when the base URL is empty or
     * client creation throws. The public methods dereference it with !!, so they throw
     * NullPointerException in that state; getConfigConditions and getRegisterConfig check it
     * first.
     */
    private var api: IxdatoAPIInterface? = null
    /**
     * Client for the gaming endpoints, built next to api with the same Gson builder and
     * interceptor; getGamingOperations is the only method that uses it.
     */
    private var gamingAPI: GamingInterface? = null
    /**
     * Activity supplied through setGlobalContext. The interceptor tries an automatic login on a
     * 401 only while this is non-null. When that login is refused, it hands this Activity to
     * IxdatoApplication.startEntryPoint.
     */
    private var globalContext: Activity? = null
    /**
     * A single fair permit around the read-and-clear of the isLogging preference in the
     * interceptor. A request that gets a 401 while another request's automatic login has the flag
     * cleared reads false and fails with its own 401 instead of starting a second login.
     */
    private val available = Semaphore(1, true)

    /**
     * Field for storing the cookie between requests.
     */
    private var ci_session_cookie: String? = null


    interface IxdatoAPIInterface {
        @POST("followup")
        fun addWeight(@Body body: WeightBody): Call<Any>

        /**
         * The server answers with a bare JSON integer, passed on by getVersion.
         */
        @GET("common/androidversion")
        fun appVersion(): Call<Int>

        /**
         * Same verb and path as updateMeal; only the body type differs. This one expects the
         * updated meal back, and the shared Gson decodes it through MealDeserializer.
         */
        @PUT("meal/{meal_id}")
        fun changeMeal(
            @Path("meal_id") mealId: Int, @Body body: ChangeMeal
        ): Call<UserRecipeMeal>

        /**
         * The query string is part of the fixed relative path, so every call asks for the fcm
         * token type. getAccessTokenCallback passes on only the access_token field.
         */
        @GET("v2/chat/token/android?type=fcm")
        fun chatAccessToken(): Call<APIResponses.AccessTokenResponse>

        /**
         * The week number travels as text in the path, converted by chooseDietV2. Any Date in the
         * StartDiet body is written by DateSerializer.
         */
        @POST("v2/basediet/{base_diet_id}/week/{week_number}/start")
        fun chooseDietV2(
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: String,
            @Body body: StartDiet
        ): Call<DietsResponse>

        /**
         * Deletion is a POST with the file id in the body, not a DELETE request.
         */
        @POST("v2/user/delete_file/{user_id}")
        fun deleteFile(
            @Path("user_id") userId: String,
            @Body body: SendFileId
        ): Call<Any>

        @DELETE("v2/user/{user_id}")
        fun deleteUser(@Path("user_id") userId: String): Call<Any>

        @DELETE("followup/{weight_id}")
        fun deleteWeight(@Path("weight_id") weightId: String): Call<Any>

        /**
         * Returns the same User model as login, but getExternalLogin handles it and does not remap
         * objective codes.
         */
        @POST("user/externallogin")
        fun externalLogin(@Body body: ExternalLogin): Call<User>

        @GET("v2/user/{user_id}/notification/advert")
        fun getAdvert(@Path("user_id") userId: Int): Call<List<AdvertNotification>>

        /**
         * Each element is decoded by MealDeserializer, because UserRecipeMeal has a registered
         * adapter.
         */
        @GET("meal/all")
        fun getAllMeals(): Call<List<UserRecipeMeal>>

        /**
         * getAllPlansWithPersonalizedFlag always passes 2 as the version.
         */
        @GET("v2/dietplan/categories")
        fun getAllPlansWithPersonalizedFlag(@Query("version") version: Int): Call<PlansGroupsWithPersonalizedFlag>

        @GET("v2/basediet/{base_diet_id}")
        fun getBaseDiet(
            @Path("base_diet_id") baseDietId: Int?
        ): Call<SingleDietRespone>

        /**
         * Both filters are query parameters; type carries the caller's typeId string unchanged.
         */
        @GET("v2/biometrics")
        fun getBiometricsHistory(
            @Query("user_id") userId: Int,
            @Query("type") type: String
        ): Call<BiometricsHistory>

        @GET("v2/biometrics/types")
        fun getBiometricsTypes(@Query("user_id") userId: Int): Call<BiometricsTypesResponse>

        @GET("v2/challenges")
        fun getChallenge(): Call<List<Challenge>>

        @GET("v2/group/conditions_text/{userId}")
        fun getConditionsText(@Path("userId") userId: Int): Call<GroupPrivacy>

        /**
         * A null language is dropped from the query string, and the server then gets no language
         * parameter.
         */
        @GET("v2/appconfig/conditions")
        fun getConfigConditions(
            @Query("language") language: String?
        ): Call<ConditionsConfig>

        @GET("v2/appconfig/register")
        fun getConfigRegister(): Call<List<RegisterConfig>>

        /**
         * A null user id fails the call before it is sent, because it fills a path segment.
         */
        @GET("v2/achievement/{user_id}/current")
        fun getCurrentAchievements(@Path("user_id") userId: Int?): Call<List<Achievement>>

        @GET("v2/basediet/{base_diet_id}/week/{week_number}")
        fun getDietWeek(
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: Int?
        ): Call<SingleDietRespone>

        /**
         * The list comes wrapped in FileListElement; getFilesCallback hands only its result field
         * to the caller.
         */
        @GET("v2/user/files/{user_id}")
        fun getFiles(
            @Path("user_id") userId: Int
        ): Call<FileListElement>

        @GET("v2/guides")
        fun getGuides(): Call<List<Guide>>

        /**
         * Used by getPersonalMeal; the answer passes through MealDeserializer like every
         * UserRecipeMeal.
         */
        @GET("meal/{meal_id}")
        fun getMeal(@Path("meal_id") mealId: Int?): Call<UserRecipeMeal>

        /**
         * Returns one meal type's options within a diet week. All three path segments must be
         * non-null.
         */
        @GET("v2/basediet/{base_diet_id}/week/{week_number}/meals/{meal_type}")
        fun getMeals(
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: Int?,
            @Path("meal_type") mealType: Int?
        ): Call<List<UserRecipeMealBase>>

        /**
         * The date must be text in yyyy-MM-dd form; myDietDay formats it.
         */
        @GET("v2/user/{user_id}/dietday")
        fun getMyDietDay(
            @Path("user_id") userId: Int,
            @Query("date") date: String
        ): Call<MyDietDay>

        @GET("v2/user/{user_id}/program")
        fun getMyProgram(@Path("user_id") userId: Int): Call<ProgramDescriptor>

        @GET("v2/user/{user_id}/program/details")
        fun getMyProgramDetails(@Path("user_id") userId: Int): Call<ProgramDetails>

        @GET("v2/user/{user_id}/notification/form")
        fun getNotification(@Path("user_id") userId: Int): Call<Notification>

        @GET("v2/user/{user_id}/notification/bot")
        fun getNotificationsConfig(@Path("user_id") userId: Int?): Call<NotificationsConfig>

        /**
         * When formId is null, the form_id query is omitted.
         */
        @GET("v2/nutritional_form")
        fun getNutritionalForm(@Query("form_id") formId: Int?): Call<NutritionalForm>

        @GET("v2/dietplan/{dietplan}")
        fun getPlan(
            @Path("dietplan") dietPlan: String,
            @Query("category") category: String
        ): Call<DietPlan>

        @GET("v2/user/{userId}/subscription/programs/list")
        fun getPrograms(
            @Path("userId") userId: Int,
            @Query("program_code") programCode: String
        ): Call<Programs>

        /**
         * The Boolean query is sent as the text true or false.
         */
        @GET("v2/recipe/{id}/details")
        fun getRecipeDetailsWithNutritionalInfo(
            @Path("id") id: Int,
            @Query("show_nutritional_info") showNutritionalInfo: Boolean
        ): Call<Recipe>

        @GET("v2/basediet/{base_diet_id}/week/{week_number}/shoplist")
        fun getShopList(
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: Int?
        ): Call<ShopList>

        @GET("v2/shoplist/types")
        fun getShopListTypes(): Call<List<IngredientType>>

        @GET("v2/testimonies")
        fun getTestimonies(
            @Query("limit") limit: Int,
            @Query("page") page: Int
        ): Call<Testimonies>

        /**
         * The user id is a string path segment. getUser and login route the result through
         * getUserCallback, which remaps objective codes.
         */
        @GET("user/{user}")
        fun getUser(@Path("user") user: String): Call<User>

        @GET("v2/user/{user}/lastbasediet")
        fun getUserLastDiet(
            @Path("user") userId: Int?
        ): Call<LastDietResponse>

        /**
         * The trailing slash is part of the relative path and is kept in the request URL.
         */
        @GET("v2/user/{user_id}/basediet/{base_diet_id}/lastweek/")
        fun getUserLastWeekDetails(
            @Path("user_id") userId: Int?,
            @Path("base_diet_id") baseDietId: Int?
        ): Call<PersonalDietResponse>

        @GET("v2/user/{user_id}/basediet/{base_diet_id}/week/{week_number}")
        fun getUserWeekBasicDetails(
            @Path("user_id") userId: Int?,
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: Int?
        ): Call<PersonalDietResponse>

        @GET("v2/user/{user_id}/basediet/{base_diet_id}/week/{week_number}/days")
        fun getUserWeekDetails(
            @Path("user_id") userId: Int?,
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: Int?
        ): Call<PersonalDietResponse>

        /**
         * The whole response goes to FollowUPDeserializer, which expects a JSON array and fills
         * FollowUp.elements from it.
         */
        @GET("followup")
        fun getWeights(): Call<FollowUp>

        @GET("v2/user/{user_id}/workoutday")
        fun workoutday(@Path("user_id") userId: Int): Call<HomeWorkouts>

        /**
         * Gives the same User result as login, and getUserCallback remaps objective codes the same
         * way.
         */
        @POST("user/googlelogin")
        fun googleLogin(@Body body: GoogleLogin): Call<User>

        /**
         * Shares POST user with register; the body type decides which fields are sent.
         */
        @POST("user")
        fun googleRegister(@Body body: GoogleRegister): Call<Registered>

        @GET("v2/user/{user_id}/basediets")
        fun historyDiets(
            @Path("user_id") userId: Int
        ): Call<List<DietsResponse>>

        @POST("user/login")
        fun login(@Body body: LoginBody): Call<User>

        /**
         * Logout is a GET; the interceptor still stores any cookie the response sets.
         */
        @GET("user/logout")
        fun logout(): Call<Any>

        /**
         * PUT user/{user_id} is shared by makeConsent, updateGender, updateHeight, updateName and
         * updateObjective, and updateUser uses the same path under another parameter name. Each
         * sends a different body. Gson leaves null fields out by default, so only set fields reach
         * the server.
         */
        @PUT("user/{user_id}")
        fun makeConsent(
            @Path("user_id") userId: Int?,
            @Body body: MakeConsent
        ): Call<Any>

        /**
         * A GET with a side effect: it marks the given followup entry as the reference one.
         */
        @GET("followup/{weight_id}/reference")
        fun markWeightAsReference(@Path("weight_id") weightId: Int): Call<Any>

        @PUT("v2/user/{user_id}/notification/bot")
        fun notificationsConfig(
            @Path("user_id") userId: Int?,
            @Body body: NotificationConfiguration
        ): Call<Any>

        @POST("v2/rate")
        fun rateApp(@Body body: RateApp): Call<Any>

        @POST("user")
        fun register(@Body body: Register): Call<Registered>

        @POST("v2/user/{user_id}/notification/push")
        fun registerPushToken(
            @Path("user_id") userId: Int?,
            @Body body: RegisterPushToken
        ): Call<Any>

        @POST("user/resetpassword")
        fun resetPassword(@Body body: ResetPassword): Call<Any>

        /**
         * A null search term leaves the query out entirely.
         */
        @GET("v2/recipe/ingredients")
        fun searchIngredient(@Query("search_term") searchTerm: String?): Call<List<Ingredient>>

        /**
         * Each nullable filter left null is omitted from the URL; offset and limit are non-null
         * Ints and are sent on every call.
         */
        @GET("v2/recipe")
        fun searchRecipes(
            @Query("featured") featured: Int?,
            @Query("title") title: String?,
            @Query("duration") duration: Int?,
            @Query("plate_type") plateType: Int?,
            @Query("tags") tags: String?,
            @Query("ids") ids: String?,
            @Query("ingredient") ingredient: String?,
            @Query("difficulty") difficulty: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
        ): Call<SearchRecipesResponse>

        /**
         * The plan is selected through a GET on its id.
         */
        @GET("v2/dietplan/{planId}/select")
        fun selectPlan(@Path("planId") planId: String): Call<Any>

        /**
         * The request goes through the shared Gson, so any Date fields in it use DateSerializer's
         * layout.
         */
        @POST("v2/biometrics")
        fun sendBiometrics(@Body body: BiometricsRequest): Call<BiometricsResponse>

        @POST("v2/user/file/{user_id}")
        fun sendFileName(
            @Path("user_id") userId: Int?,
            @Body body: SendFile
        ): Call<Any>

        @POST("v2/group/conditions_accepted/{userId}")
        fun sendGroupPrivacy(
            @Path("userId") userId: Int?,
            @Body body: GroupConsent
        ): Call<Any>

        /**
         * Both ids are path segments and the survey answers form the body; a null id fails the
         * call.
         */
        @POST("v2/nutritional_form/answers/{user_id}/{form_id}")
        fun sendNutritionalForm(
            @Path("user_id") userId: Int?,
            @Path("form_id") formId: Int?,
            @Body body: APIBodies.Survey
        ): Call<NutritionalFormResponse>

        /**
         * Details are POSTed to user/{user}/detail, while other profile changes use PUT on the
         * user path.
         */
        @POST("user/{user}/detail")
        fun setUserDetail(
            @Path("user") user: String,
            @Body body: UserDetails
        ): Call<Any>

        @POST("v2/program/start_free_user")
        fun startFreeSubscription(@Body body: APIBodies.StartFreeWeek): Call<APIResponses.StartFreeWeek>

        /**
         * userId is a non-null Int here; subscribe unwraps its nullable argument with !! before it
         * calls this.
         */
        @POST("v2/user/{userId}/subscription/subscribe_android_user")
        fun subscribe(
            @Path("userId") userId: Int,
            @Body body: Subscription
        ): Call<SubscriptionData>

        /**
         * Uses the same RegisterPushToken body as registerPushToken, on the unregister path.
         */
        @POST("v2/user/{user_id}/notification/unregister")
        fun unregisterPushToken(
            @Path("user_id") userId: Int?,
            @Body body: RegisterPushToken
        ): Call<Any>

        /**
         * The week number travels as text, and the body carries only meal times.
         */
        @PUT("v2/basediet/{base_diet_id}/week/{week_number}")
        fun updateDietV2(
            @Path("base_diet_id") baseDietId: Int?,
            @Path("week_number") weekNumber: String,
            @Body body: StartDietV2
        ): Call<Any>

        @PUT("user/{user_id}")
        fun updateGender(
            @Path("user_id") userId: Int?,
            @Body body: GenderUpdate
        ): Call<Any>

        @PUT("user/{user_id}")
        fun updateHeight(
            @Path("user_id") userId: Int?,
            @Body body: HeightUpdate
        ): Call<Any>

        @PUT("meal/{meal_id}")
        fun updateMeal(
            @Path("meal_id") mealId: Int, @Body body: UpdateMeal
        ): Call<Any>

        @PUT("user/{user_id}")
        fun updateName(
            @Path("user_id") userId: Int?,
            @Body body: NameUpdate
        ): Call<Any>

        @PUT("user/{user_id}")
        fun updateObjective(
            @Path("user_id") userId: Int?,
            @Body body: ObjectiveUpdate
        ): Call<Any>

        /**
         * Both the path value and the body are nullable in the signature, but Retrofit fails the
         * call when either is null.
         */
        @PUT("user/{user}")
        fun updateUser(
            @Path("user") user: String?,
            @Body body: UserUpdate?
        ): Call<Any>

        /**
         * The user id goes in the path as text; uploadMarketingData converts it.
         */
        @POST("v2/user/{user_id}/marketing")
        fun uploadMarketingData(
            @Path("user_id") userId: String,
            @Body body: MarketingBody
        ): Call<Any>

    }

    /**
     * Endpoints of the separate gaming service. configureCountry takes its base URL from a system
     * property.
     */
    interface GamingInterface {
        @GET("operations")
        fun getGamingOperations(): Call<List<GamingOperation>>
    }


    /**
     * Retrofit treats the annotated getter as a GET. The leading slash resolves /json against the
     * host of the base URL and drops any base path.
     */
    interface IpInfoInterface {
        @get:GET("/json")
        val ipInfo: Call<IPInfoStatus>
    }

    /**
     * Gson target for that lookup: field names match the JSON keys one to one, lat and lon stay 0
     * when absent, and as is backquoted because it is a Kotlin keyword.
     */
    inner class IPInfoStatus {
        var `as`: String? = null
        var city: String? = null
        var country: String? = null
        var countryCode: String? = null
        var isp: String? = null
        var lat = 0f
        var lon = 0f
        var org: String? = null
        var query: String? = null
        var region: String? = null
        var regionName: String? = null
        var status: String? = null
        var timezone: String? = null
        var zip: String? = null
    }


    /**
     * Reads dates in one of two layouts, chosen by length. A value longer than 10 characters, such
     * as a date with a time (19 characters), is parsed as yyyy-MM-d HH:mm:ss; anything else is
     * parsed as yyyy-MM-d. When parsing, a single d still accepts two-digit days.
     */
    inner class DateDeserializer : JsonDeserializer<Date> {

        override fun deserialize(
            element: JsonElement, type: Type, context: JsonDeserializationContext
        ): Date? {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between calls or threads.
            val dateFormat = if (element.asString.length > 10)  // date + time
                SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.US)
            else  // date only
                SimpleDateFormat("yyyy-MM-d", Locale.US)
            try {
                // parse reads from the start of the text and can stop before its end, so trailing
                // characters after a valid date do not cause a failure.
                return dateFormat.parse(element.asString)
            } catch (exception: ParseException) {
                // A parse failure is only printed. The method returns null, so the field ends up
                // null instead of the whole response failing.
                exception.printStackTrace()
            }
            return null
        }
    }

    /**
     * Writes every Date as yyyy-MM-d with no time part. The day is not zero-padded, so day 5 is
     * written as 5 and day 15 as 15.
     */
    inner class DateSerializer : JsonSerializer<Date> {

        override fun serialize(
            date: Date, type: Type, context: JsonSerializationContext
        ): JsonElement {
            val dateFormat = SimpleDateFormat("yyyy-MM-d", Locale.US)
            return JsonPrimitive(dateFormat.format(date))
        }
    }

    /**
     * Decodes the follow-up response: the element must be a JSON array of FollowUpElement. A fresh
     * Gson that knows only DateDeserializer parses it, so booleans inside the elements get Gson's
     * default handling, not BooleanDeserializer.
     */
    inner class FollowUPDeserializer : JsonDeserializer<FollowUp> {

        override fun deserialize(
            element: JsonElement, type: Type, context: JsonDeserializationContext
        ): FollowUp {
            val followUp = FollowUp()
            // TypeToken keeps the generic list type at runtime, so Gson builds FollowUpElement
            // objects instead of maps.
            val elementType = object : TypeToken<ArrayList<FollowUpElement?>?>() {}.type
            val gson = GsonBuilder()
            gson.registerTypeAdapter(
                Date::class.java, DateDeserializer()
            )
            followUp.elements = gson.create().fromJson(
                element, elementType
            )
            return followUp
        }
    }

    /**
     * Builds UserRecipeMeal from the intermediate UserMealRaw, whose picture_urls is one
     * comma-separated string, then copies the remaining fields one by one.
     */
    inner class MealDeserializer : JsonDeserializer<UserRecipeMeal> {

        override fun deserialize(
            element: JsonElement, type: Type, context: JsonDeserializationContext
        ): UserRecipeMeal {
            val meal = UserRecipeMeal()
            // This inner Gson registers only DateDeserializer, not this class, so the fallback
            // parse below cannot recurse back into MealDeserializer.
            val gson = GsonBuilder()
            gson.registerTypeAdapter(
                Date::class.java, DateDeserializer()
            )
            try {
                val mealRaw = gson.create().fromJson<UserMealRaw>(
                    element, UserMealRaw::class.java
                )
                // StringUtils.isEmpty treats a missing value like empty text; both give an empty
                // list.
                if (StringUtils.isEmpty(mealRaw.picture_urls)) {
                    meal.picture_urls = ArrayList()
                } else {
                    // Example: a,,b, splits into a, empty, b, empty. dropLastWhile removes the
                    // trailing empty entry, and the filter below removes the inner one, leaving a
                    // and b.
                    meal.picture_urls =
                        Arrays.asList(*mealRaw.picture_urls.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray())
                }
                // Removes null or empty entries left by consecutive commas. It also runs on the
                // empty list, where there is nothing to remove.
                meal.picture_urls =
                    ArrayUtils.filter(meal.picture_urls) { value: String ->
                        value?.let {
                            it.isNotEmpty()
                        } ?: false
                    }
                // Every other field is copied as is. A field added to UserRecipeMeal needs its own
                // line here, or it keeps its default value on this path.
                meal.rating = mealRaw.rating
                meal.meal_description = mealRaw.meal_description
                meal.meal_type = mealRaw.meal_type
                meal.meal_time = mealRaw.meal_time
                meal.comment = mealRaw.comment
                meal.id = mealRaw.id
                meal.personaldietday_id = mealRaw.personaldietday_id
                meal.personalmeal_id = mealRaw.personalmeal_id
                meal.user_id = mealRaw.user_id
                meal.recipe_id = mealRaw.recipe_id
                meal.title = mealRaw.title
                meal.subtitle = mealRaw.subtitle
                meal.picture = mealRaw.picture
                meal.done = mealRaw.done
                meal.conflicting_recipe = mealRaw.conflicting_recipe
                return meal
            } catch (exception: JsonSyntaxException) {
                // When the element does not fit UserMealRaw, it is parsed straight into
                // UserRecipeMeal without the picture_urls splitting, so the field must then
                // already have the shape that class expects.
                return gson.create().fromJson(
                    element, UserRecipeMeal::class.java
                )
            }
        }
    }

    /**
     * Deserialize booleans, as the servers return several types of boolean.
     */
    inner class BooleanDeserializer : JsonDeserializer<Boolean> {
        /**
         * Maps the server's boolean forms. A JSON boolean is kept as is. A number is true only
         * when its int value is 1, so 0 and 2 give false. A string is true for true in any letter
         * case or for 1, so yes gives false. JSON null, objects and arrays give null.
         */
        override fun deserialize(
            json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext
        ): Boolean? {
            if (json != null && !json.isJsonNull && json.isJsonPrimitive) {
                val primitive = json.asJsonPrimitive

                if (primitive.isBoolean) {
                    return primitive.asBoolean
                }
                if (primitive.isNumber) {
                    return primitive.asInt == 1
                }
                if (primitive.isString) {
                    val treatableString = primitive.asString
                    return (java.lang.Boolean.parseBoolean(treatableString) || "1" == treatableString)
                }
            }
            return null
        }

    }

    /**
     * Builds one Retrofit client: an OkHttp client with three application interceptors (logging,
     * the optional one passed in, then ClientInterceptor) and a Gson converter. Interceptors added
     * earlier run first, so the custom interceptor's chain.proceed goes through ClientInterceptor.
     */
    private fun <T> createApiclient(
        baseUrl: String, type: Class<T>, gson: GsonBuilder, interceptor: Interceptor?
    ): T {
        val builder = OkHttpClient.Builder()

        // Build the Retrofit interface to the API
        val loggingInterceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor passes every request through and writes nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)
        if (interceptor != null) {
            builder.addInterceptor(interceptor)
        }
        builder.addInterceptor(ClientInterceptor())

        // Connect, read and write each have their own 60-second timeout.
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)

        // gson.create() runs once per client, so a client already built does not see later changes
        // to the builder.
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson.create()))
            .client(builder.build()).build()
        return retrofit.create(type)
    }

    /**
     * Intercepts every request to the API in order to add certain headers or
     * to change invalid responses.
     */
    private val Ixdato_INTERCEPTOR: Interceptor = object : Interceptor {
        // Reads the whole response body into memory with string(), which consumes it. Every path
        // that returns a response must therefore wrap the text in a new body, and every failing
        // path throws instead of returning.
        @Throws(IxdatoAPIException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            val requestBuilder = original.newBuilder()
            // The replay after an automatic login sets these same headers again, so a header added
            // here must be added there too.
            requestBuilder.header("User-Agent", "Android")
            requestBuilder.header("Content-Type", "application-json")
            // Only the in-memory cookie is sent. A cookie kept in preferences is used only after
            // getCookie or loadCookie has loaded it.
            if (!StringUtils.isEmpty(ci_session_cookie)) {
                requestBuilder.header("Cookie", ci_session_cookie!!)
            }
            val request = requestBuilder.build()

            // Make the call to the API and get the received response
            val originalResponse = chain.proceed(request)
            // The original content type is kept so the rebuilt body can carry it.
            val bodyResponse = originalResponse.body!!
            val code = originalResponse.code
            val type = bodyResponse.contentType()
            // string() reads and closes the body; from here on only the text in body is usable.
            val body = bodyResponse.string()

            // Read the auto login flag from the AppPreferences
            var isLogginEnabled: Boolean
            try {
                // The permit covers the whole check-and-clear, so no other request can read the
                // flag between this read and its clearing.
                available.acquire()

                // Check if the preference exists, if not set it to true
                if (!PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).contains("isLogging")) {
                    AppPreferences.putBoolean("isLogging", true)
                }

                // isLogginEnabled keeps this request's own reading. The branch below uses it, not
                // the preference, so clearing the preference does not stop this request's own
                // login.
                isLogginEnabled = AppPreferences.getBoolean("isLogging", false)
                // Disable the flag while this request attempts the automatic login
                if (code == 401 && globalContext != null && UserSession.hasSavedCredentials() && isLogginEnabled) {
                    AppPreferences.putBoolean("isLogging", false)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // If the wait is interrupted, automatic login is off for this request, so a 401
                // then ends as an exception.
                isLogginEnabled = false
            } finally {
                available.release()
            }

            // desc is used only in the error for a 401 with no complete stored credentials.
            val desc = "URL: " + request.url
            // Handle the unauthorized response
            if (code == 401 && globalContext != null) {
                // Both conditions use what was read under the permit. If either fails, the 401
                // falls through to the general non-2xx error below.
                if (UserSession.hasSavedCredentials() && isLogginEnabled) {
                    Timber.i("USER SESSION EXPIRED! - AUTO LOGIN")
                    val newRequest: Request.Builder = Request.Builder()
                    val username: String = CredentialStore.getString("__USERNAME__")
                    val password: String = CredentialStore.getString("__PASSWORD__")
                    val googleId: String = CredentialStore.getString("google_id")
                    val googleToken: String = CredentialStore.getString("google_token")
                    val loginBody: String
                    val url: String
                    val eventType: String
                    // Google credentials win when both Google values are non-empty. Otherwise both
                    // email values must be non-empty. If neither pair is complete, the request
                    // fails with a 401 exception.
                    if (googleId != "" && googleToken != "") {
                        Timber.i("USER SESSION EXPIRED! - AUTO LOGIN - GOOGLE")
                        // The login body is written by a plain Gson, not the configured one. It is
                        // sent to the base URL plus /api/user/..., built here directly and not
                        // through the Retrofit API URL.
                        loginBody = Gson().toJson(GoogleLogin(googleId, googleToken))
                        url = EnvironmentConfig.getInstance().baseUrl + "/api/user/googlelogin"
                        eventType = "google"
                    } else if (username != "" && password != "") {
                        Timber.i("USER SESSION EXPIRED! - AUTO LOGIN - REGULAR")
                        loginBody = Gson().toJson(LoginBody(username, password))
                        url = EnvironmentConfig.getInstance().baseUrl + "/api/user/login"
                        eventType = "email"
                    } else {
                        throw IxdatoAPIException(401,
                            desc + "Response: Unauthorized")
                    }
                    // With a null media type the login body is sent without a Content-Type.
                    val jsonMediaTypeOrNull: MediaType? = try {
                        "application/json".toMediaTypeOrNull()
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    val requestBody: RequestBody = loginBody.toRequestBody(jsonMediaTypeOrNull)
                    newRequest.method("POST", requestBody)
                    newRequest.url(url)
                    // The login goes through the same chain, so it passes through
                    // ClientInterceptor but not back through this interceptor, and cannot start a
                    // nested automatic login.
                    val loginResponse = try {
                        chain.proceed(newRequest.build())
                    } catch (e: IOException) {
                        // A network failure turns the flag back on before rethrowing, so a later
                        // 401 can try again.
                        AppPreferences.putBoolean("isLogging", true)
                        throw e
                    }

                    // If login fails, the server has invalidated user credentials
                    if (loginResponse.code != 200) {
                        // Any status other than exactly 200 counts as refused, including 201 or
                        // 204.
                        Timber.i("USER SESSION EXPIRED! - AUTO LOGIN - FAIL")
                        // Sends the user back to the app's entry point through the stored
                        // Activity. The exception then carries the original status (401) and the
                        // original body, not the login response's.
                        IxdatoApplication.startEntryPoint(globalContext!!)
                        AppPreferences.putBoolean("isLogging", true)
                        throw IxdatoAPIException(code,
                            "USER SESSION EXPIRED! - AUTO LOGIN - FAIL " + body)
                    } else {
                        // Tracked with the lowercased name of MealPlanMode.Auto and the login
                        // kind, google or email.
                        Analytics.trackLogin(MealPlanMode.Auto.toString().lowercase(), eventType)
                    }
                    Timber.i("USER SESSION EXPIRED! - AUTO LOGIN - OK")
                    // The login's session cookie replaces the old one before the replay, so the
                    // replay carries it. OkHttp's headers[name] gives the last Set-Cookie value
                    // when there are several.
                    updateCookie(loginResponse.headers["Set-Cookie"])
                    // Rebuilt from chain.request(), the request as this interceptor received it.
                    // header() replaces any existing value, so the Cookie header ends up with a
                    // single, fresh value.
                    val repairedRequestBuilder = chain.request().newBuilder()
                    repairedRequestBuilder.header("User-Agent", "Android")
                    repairedRequestBuilder.header("Content-Type", "application-json")
                    if (!StringUtils.isEmpty(ci_session_cookie)) {
                        repairedRequestBuilder.header("Cookie", ci_session_cookie!!)
                    }
                    val repairedRequest = repairedRequestBuilder.build()
                    // The login response body was never read and is closed before the next
                    // proceed.
                    loginResponse.close()
                    // The flag is re-enabled before the retry, so a failed retry still allows a
                    // later automatic login.
                    AppPreferences.putBoolean("isLogging", true)
                    // The request is replayed only once. A second 401 here is not retried and
                    // fails the 2xx check below.
                    val repairBodyResponse = chain.proceed(repairedRequest)
                    val repairedBody = repairBodyResponse.body!!
                    val repairedCode = repairBodyResponse.code
                    val repairedType = repairedBody.contentType()
                    val repairedResponse = repairedBody.string()
                    // The same rule as for the first response: only status codes whose text starts
                    // with 2 pass.
                    if (!repairedCode.toString().startsWith("2")) {
                        throw IxdatoAPIException(repairedCode,
                            "URL: " + repairedRequest.url + " Response:" + repairedResponse)
                    }
                    // A cookie set by the replay itself replaces the one from the login.
                    updateCookie(repairBodyResponse.headers["Set-Cookie"])
                    val ret =
                        repairedResponse.toResponseBody(
                            repairedType
                        )
                    // The returned response keeps the replay's status and headers, so the Retrofit
                    // caller sees the retried call as an ordinary success.
                    val repairedResponseBuilder = repairBodyResponse.newBuilder()
                    repairedResponseBuilder.body(ret)
                    return repairedResponseBuilder.build()
                }
            }
            // Only status codes whose text starts with "2" pass, e.g. 200 and 204. Codes such as
            // 301, 401 and 500 end here as a IxdatoAPIException, so a non-2xx response never
            // reaches a Retrofit onResponse.
            if (!code.toString().startsWith("2")) {
                throw IxdatoAPIException(code, "URL: " + request.url + " Response:" + body)
            }
            // Update the currently stored cookie
            updateCookie(originalResponse.headers["Set-Cookie"])
            // The text is wrapped again with its original content type, because the first body was
            // consumed above.
            val ret =
                body.toResponseBody(type)

            // Build the new response with the fixed body
            val responseBuilder = originalResponse.newBuilder()
            responseBuilder.body(ret)
            return responseBuilder.build()
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getAccessTokenCallback(cb: ArgumentCallback<in String>): Callback<AccessTokenResponse> {
        // onResponse runs only for 2xx responses here, because the interceptor throws on the rest.
        // The body must be present, since !! throws on null, and only access_token reaches the
        // caller.
        return object : Callback<AccessTokenResponse> {
            override fun onFailure(
                call: Call<AccessTokenResponse>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<AccessTokenResponse>, response: retrofit2.Response<AccessTokenResponse>
            ) {
                cb.done(response.body()!!.access_token)
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun <T> getBasicCallback(cb: ArgumentCallback<in T>): Callback<T> {
        // Shared adapter for most calls. On failure it forwards the throwable's message and the
        // throwable itself; on success it forwards the decoded body. Retrofit gives a null body
        // for 204 and 205 responses, so callers typed with a nullable result must allow for null.
        return object : Callback<T> {
            override fun onFailure(
                call: Call<T>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<T>, response: retrofit2.Response<T>
            ) {
                cb.done(response.body())
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getExternalLogin(cb: ArgumentCallback<in User>): Callback<User> {
        // Behaves like getBasicCallback for User. Unlike getUserCallback, it leaves objective
        // untouched.
        return object : Callback<User> {
            override fun onFailure(
                call: Call<User>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<User>, response: retrofit2.Response<User>
            ) {
                cb.done(response.body())
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getFilesCallback(cb: ArgumentCallback<in List<FileElement>>): Callback<FileListElement> {
        // Unwraps FileListElement and passes on only its result list; the body must be present.
        return object : Callback<FileListElement> {
            override fun onFailure(
                call: Call<FileListElement>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<FileListElement>, response: retrofit2.Response<FileListElement>
            ) {
                val element = response.body()
                cb.done(element!!.result)
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getFollowUpCallback(cb: ArgumentCallback<in List<FollowUpElement>>): Callback<FollowUp> {
        // Passes on the elements list that FollowUPDeserializer filled, not the FollowUp wrapper.
        return object : Callback<FollowUp> {
            override fun onFailure(
                call: Call<FollowUp>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<FollowUp>, response: retrofit2.Response<FollowUp>
            ) {
                val followUp = response.body()
                cb.done(followUp!!.elements)
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getGenericCallback(cb: SimpleCallback): Callback<Any> {
        // Only signals completion: the body is discarded, and every failure carries the same fixed
        // message, with the cause kept in the throwable.
        return object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                cb.error("generic callback error", throwable)
            }

            override fun onResponse(call: Call<Any>, response: retrofit2.Response<Any>) {
                cb.done()
            }

        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getMyProgramCallback(cb: ArgumentCallback<in ProgramDescriptor?>): Callback<ProgramDescriptor> {
        // Passes the descriptor on as is, null included.
        return object : Callback<ProgramDescriptor> {
            override fun onFailure(
                call: Call<ProgramDescriptor>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<ProgramDescriptor>, response: retrofit2.Response<ProgramDescriptor>
            ) {
                val descriptor = response.body()
                cb.done(descriptor)
            }
        }
    }

    /**
     * Gets a callback which will handle the server response.
     */
    private fun getNutritionalFormCallback(cb: ArgumentCallback<in NutritionalForm>): Callback<NutritionalForm> {
        return object : Callback<NutritionalForm> {
            override fun onFailure(
                call: Call<NutritionalForm>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<NutritionalForm>, response: retrofit2.Response<NutritionalForm>
            ) {
                val form = response.body()
                cb.done(form)
            }
        }
    }

    /**
     * Gets a callback which will handle the register response.
     */
    private fun getRegisterCallback(cb: APICallbacks.UserRegisteredCallback): Callback<Registered> {
        // isEuUser is false unless the body says true. The second argument to done is true only
        // for status 200, so a successful 201 reports false. The id is read with !!, so the body
        // must be present.
        return object : Callback<Registered> {
            override fun onFailure(
                call: Call<Registered>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<Registered>, response: retrofit2.Response<Registered>
            ) {
                val isEuUser =
                    response.body()?.is_eu_user == true
                cb.done(
                    response.body()!!.id,
                    response.code() == 200,
                    isEuUser
                )
            }
        }
    }

    /**
     * Gets a callback which will handle the server user testimonies response.
     */
    private fun getTestimoniesCallback(cb: ArgumentCallback<in List<Testimonial>>): Callback<Testimonies> {
        // Passes on only the result list of the Testimonies wrapper.
        return object : Callback<Testimonies> {
            override fun onFailure(
                call: Call<Testimonies>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<Testimonies>, response: retrofit2.Response<Testimonies>
            ) {
                cb.done(response.body()!!.result)
            }
        }
    }

    /**
     * Gets a callback which will handle the server user response.
     */
    private fun getUserCallback(cb: ArgumentCallback<in User>): Callback<User> {
        // Before the user is passed on, its objective code is rewritten in place: 0 becomes 1; 3,
        // 5, 7, 8, 9 and 10 become 4; any other number, such as 2, is kept. The objective must be
        // integer text, because toInt throws NumberFormatException otherwise.
        return object : Callback<User> {
            override fun onFailure(
                call: Call<User>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<User>, response: retrofit2.Response<User>
            ) {
                val user = response.body()!!

                if (StringUtils.isNotEmpty(user.objective)) {
                    var value = user.objective.toInt()
                    // Map the objective codes received from the server to the ones used by the app
                    when (value) {
                        0 -> value = 1
                        3, 5, 7, 8, 9, 10 -> value = 4
                    }
                    user.objective = value.toString()
                }

                // response.body() returns the same User instance changed above, so the caller
                // receives the remapped objective.
                cb.done(response.body())
            }
        }
    }

    /**
     * Updates the current cookie with a new one fetched from a server
     * response header.
     *
     *
     * If the current cookie is the same as the new one, or the new one is
     * null, this won't do anything.
     *
     * @param cookie
     * The new cookie, or null if there wasn't any cookie in the
     * current request/response.
     */
    private fun updateCookie(cookie: String?) {
        // Empty values and repeats of the current cookie are ignored, so a response without
        // Set-Cookie keeps the session. A new cookie goes to memory and to the WebView
        // CookieManager for the base URL, but not to preferences; storeCookie does that.
        if (StringUtils.isNotEmpty(cookie) && cookie != this.ci_session_cookie) {
            ci_session_cookie = cookie

            // Persist the cookie
            try {
                CookieManager.getInstance()
                    .setCookie(EnvironmentConfig.getInstance().baseUrl, ci_session_cookie)
            } catch (ex: Exception) {
                // One more try of the same CookieManager call, made only while an Activity is set;
                // a second failure is only printed.
                try {
                    if (globalContext != null) {
                        CookieManager.getInstance()
                            .setCookie(EnvironmentConfig.getInstance().baseUrl, ci_session_cookie)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }


    /**
     * Adds a new weight to the user profile.
     *
     * @param value
     * @param date
     * @param callback
     */
    fun addWeight(value: String, date: String, callback: SimpleCallback)  {
        // Value and date are sent as the strings given; nothing here formats them.
        api!!.addWeight(WeightBody(value, date)).enqueue(getGenericCallback(callback))
    }

    /**
     * Changes the current meal with another option on the list.
     */
    fun changeMeal(
        mealId: Int,
        optionId: Int,
        callback: ArgumentCallback<in UserRecipeMeal?>
    ) {
        Timber.d("¬¬¬¬¬ APIHELPER CHANGE MEAL INVOKED")
        // The chosen option id is sent for the meal. The callback gets the updated meal, decoded
        // by MealDeserializer, or null for an empty body.
        api!!.changeMeal(mealId, ChangeMeal(optionId))
            .enqueue(getBasicCallback(callback))
    }


    /**
     * Issues a call to the server that enables a partcular diet type.
     *
     * @param baseDietId
     * @param weekNumber
     * @param startDate
     * @param mealTimes
     * @param callback
     */
    fun chooseDietV2(
        baseDietId: Int?,
        weekNumber: Int,
        startDate: Date?,
        mealTimes: List<MealTime>,
        callback: ArgumentCallback<in DietsResponse>
    )  {
        // The week number goes into the path as decimal text. A null startDate is left out of the
        // body by Gson.
        api!!.chooseDietV2(baseDietId, weekNumber.toString(), StartDiet(startDate, mealTimes))
            .enqueue(getBasicCallback(callback))
    }


    /**
     * Builds the API clients for the configured server URL.
     */
    fun configureCountry() {
        Timber.d("Configure country")
        // One builder holds every custom adapter and is shared by both clients. DateDeserializer
        // and DateSerializer are both bound to Date, one for reading and one for writing.
        // BooleanDeserializer is bound twice because Boolean::class.javaObjectType is
        // java.lang.Boolean and Boolean::class.java is the primitive boolean.
        val gson = GsonBuilder()
        gson.registerTypeAdapter(
            Date::class.java, DateDeserializer()
        )
        gson.registerTypeAdapter(
            Date::class.java,
            DateSerializer()
        )
        gson.registerTypeAdapter(FollowUp::class.java, FollowUPDeserializer())
        gson.registerTypeAdapter(UserRecipeMeal::class.java, MealDeserializer())
        gson.registerTypeAdapter(Boolean::class.javaObjectType, BooleanDeserializer())
        gson.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
        val serverURL: String = EnvironmentConfig.getInstance().baseUrl
        // With an empty base URL nothing is built, and api keeps its previous value, which is null
        // on the first run. A later call rebuilds both clients.
        if (StringUtils.isNotEmpty(serverURL)) {
            // Relative endpoint paths resolve against this API URL.
            val apiUrl: String = PathUtils.trimToPath(serverURL, "/api/")
            try {
                api = createApiclient(apiUrl, IxdatoAPIInterface::class.java, gson, Ixdato_INTERCEPTOR)
                // The gaming base URL comes from the ixdato.gamingUrl system property and falls
                // back to the default written here.
                gamingAPI =
                    createApiclient(System.getProperty("ixdato.gamingUrl", "https://gaming-api.example/v1/"),
                        GamingInterface::class.java, gson, Ixdato_INTERCEPTOR)
            } catch (e: java.lang.Exception) {
                // A failure is only printed. If the second build throws, api is already replaced
                // while gamingAPI keeps its previous value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the stored cookie and resets it.
     */
    fun deleteCookie() {
        Timber.v("Deleting cookie...")
        try {
            // Clears both the stored copy and the in-memory one. The WebView CookieManager entry
            // written by updateCookie is left in place.
            AppPreferences.remove("last_cookie")
            ci_session_cookie = null
        } catch (ex: Exception) {
            Timber.e(ex, "Error storing cookie")
        }
    }

    /**
     * Deletes a registered file.
     */
    fun deleteFile(
        userId: Int?,
        fileId: String,
        callback: SimpleCallback
    ) {
        api!!.deleteFile(userId.toString(), SendFileId(fileId))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Deletes the current user.
     *
     * @param userId
     * @param callback
     */
    fun deleteUser(userId: String, callback: SimpleCallback) {
        api!!.deleteUser(userId)
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Delete a weight entry.
     *
     * @param weightId
     * @param callback
     */
    fun deleteWeight(weightId: String, callback: SimpleCallback) {
        api!!.deleteWeight(weightId).enqueue(getGenericCallback(callback))
    }

    fun externalLogin(
        firstname: String?,
        lastName: String?,
        email: String?,
        id: String?,
        callback: ArgumentCallback<in User>
    ) {
        Timber.d("External register API Helper")
        api!!.externalLogin(
            ExternalLogin(
                firstname,
                lastName,
                email,
                id
            )
        )
            .enqueue(getExternalLogin(callback))
    }

    fun getAllMeals(callback: ArgumentCallback<in List<UserRecipeMeal>>) {
        // Each element of the list passes through MealDeserializer.
        api!!.getAllMeals().enqueue(getBasicCallback(callback))
    }

    fun getAllPlansWithPersonalizedFlag(callback: ArgumentCallback<in PlansGroupsWithPersonalizedFlag?>) {
        // Always asks for version 2 of the category listing.
        api!!.getAllPlansWithPersonalizedFlag(2)
            .enqueue(getBasicCallback(callback))
    }

    fun getConditionsText(userId: Int, callback: ArgumentCallback<in GroupPrivacy?>) {
        api!!.getConditionsText(userId)
            .enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the current base diet from the user profile.
     *
     * @param baseDietId
     * @param callback
     */
    fun getBaseDietDetail(
        baseDietId: Int?,
        callback: ArgumentCallback<in SingleDietRespone?>
    ) {
        api!!.getBaseDiet(baseDietId).enqueue(getBasicCallback(callback))
    }

    fun getBiometricsHistory(
        userId: Int,
        typeId: String,
        callback: ArgumentCallback<in BiometricsHistory?>
    ) {
        api!!.getBiometricsHistory(userId, typeId).enqueue(getBasicCallback(callback))
    }

    fun getBiometricsTypes(
        userId: Int,
        callback: ArgumentCallback<in BiometricsTypesResponse?>
    ) {
        api!!.getBiometricsTypes(userId).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the current list of challenges.
     */
    fun getChallenges(callback: ArgumentCallback<in List<Challenge>>) {
        api!!.getChallenge().enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the chat access token callback.
     *
     * @param callback
     */
    fun getChatAccessToken(callback: ArgumentCallback<in String>) {
        // The callback receives only the access_token string, not the whole response.
        api!!.chatAccessToken()
            .enqueue(getAccessTokenCallback(callback))
    }

    /**
     * Gets the conditions configuration for the stored international language.
     */
    fun getConfigConditions(callback: ArgumentCallback<in ConditionsConfig?>) {
        if (api != null) {
            // The stored language is lowercased, e.g. "ES" becomes "es"; "en" until one is chosen
            // (as logout keeps it). If api is null, nothing is sent and the callback is never called.
            api!!.getConfigConditions(AppPreferences.getString("international_language", "en").lowercase())
                .enqueue(getBasicCallback(callback))
        }
    }

    /**
     * Loads the cookie from the last_cookie preference when memory holds none, and caches it in
     * ci_session_cookie so the interceptor sends it. Returns empty text when neither place has
     * one.
     */
    fun getCookie(): String {
        if (StringUtils.isEmpty(ci_session_cookie)) {
            ci_session_cookie = AppPreferences.getString("last_cookie", null)
        }
        return ci_session_cookie ?: ""
    }

    fun getCurrentAchievements(
        userId: Int?,
        callback: ArgumentCallback<in List<Achievement>>
    ) {
        api!!.getCurrentAchievements(userId).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the diet for the current week from the user profile, based on a
     * diet type.
     *
     * @param baseDietId
     * @param week
     * @param callback
     */
    fun getDietWeekDetail(
        baseDietId: Int?,
        week: Int?,
        callback: ArgumentCallback<in SingleDietRespone?>
    ) {
        api!!.getDietWeek(baseDietId, week).enqueue(getBasicCallback(callback))
    }

    fun getFiles(userId: Int, callback: ArgumentCallback<in List<FileElement>>) {
        api!!.getFiles(userId)
            .enqueue(getFilesCallback(callback))
    }

    /**
     * Gets current gaming operations
     */
    fun getGamingOperations(callback: ArgumentCallback<in List<GamingOperation>>) {
        // Goes through gamingAPI, which has the same interceptor, so gaming calls also carry the
        // session cookie and can trigger an automatic login on a 401.
        gamingAPI!!.getGamingOperations().enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the current list of Guides.
     */
    fun getGuides(callback: ArgumentCallback<in List<Guide>>) {
        api!!.getGuides().enqueue(getBasicCallback(callback))
    }

    /**
     * Returns a list of all the user diets that were already set.
     *
     * @param userId
     * @param callback
     */
    fun getHistoryBaseDiets(
        userId: Int,
        callback: ArgumentCallback<in List<DietsResponse>?>
    ) {
        api!!.historyDiets(userId)
            .enqueue(getBasicCallback(callback))
    }

    fun getMeals(
        baseDietId: Int?,
        weekNumberV2: Int?,
        mealId: Int?,
        callback: ArgumentCallback<in List<UserRecipeMealBase>>
    ) {
        // The argument named mealId fills the meal_type path segment.
        api!!.getMeals(baseDietId, weekNumberV2, mealId)
            .enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the current notification configuration.
     */
    fun getNotificationsConfiguration(
        userId: Int?,
        callback: ArgumentCallback<in NotificationsConfig?>
    ) {
        api!!.getNotificationsConfig(userId).enqueue(getBasicCallback(callback))
    }


    fun getNutritionalForm(
        callback: ArgumentCallback<in NutritionalForm>,
        formId: Int?
    ) {
        // A null formId leaves the form_id query out.
        api!!.getNutritionalForm(formId).enqueue(getNutritionalFormCallback(callback))
    }

    /**
     * Gets the custom user meal details.
     */
    fun getPersonalMeal(
        personalMealId: Int?,
        callback: ArgumentCallback<in UserRecipeMeal?>
    ) {
        // The personal meal id fills the meal_id path, and the result goes through
        // MealDeserializer.
        api!!.getMeal(personalMealId).enqueue(getBasicCallback(callback))
    }

    fun getPlan(
        dietPlan: String,
        category: String,
        callback: ArgumentCallback<in DietPlan?>
    ) {
        api!!
            .getPlan(dietPlan, category).enqueue(getBasicCallback(callback))
    }

    fun getProgram(
        userId: Int,
        programCode: String,
        callback: ArgumentCallback<in Programs?>
    ) {
        api!!.getPrograms(userId, programCode).enqueue(getBasicCallback(callback))
    }

    /**
     * Like getConfigConditions, this sends nothing and never calls back while api is null.
     */
    fun getRegisterConfig(callback: ArgumentCallback<in List<@JvmSuppressWildcards RegisterConfig>>) {
        if (api != null) {
            api!!.getConfigRegister().enqueue(getBasicCallback(callback))
        }
    }

    /**
     * Returns the current shoplist for any diet type.
     *
     * @param baseDietId
     * @param week
     * @param callback
     */
    fun getShopList(
        baseDietId: Int?,
        week: Int?,
        callback: ArgumentCallback<in ShopList?>
    ) {
        api!!.getShopList(baseDietId, week).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets a list of IngredientType elements, which represent types of
     * ingredients, such as what kind of food they are.
     *
     * @param callback
     */
    fun getShopListTypes(callback: ArgumentCallback<in List<IngredientType>>) {
        api!!.getShopListTypes().enqueue(getBasicCallback(callback))
    }


    /**
     * Gets the basic details for this user testimonies. The result is kept
     * after the first successful call and reused afterwards.
     *
     * @param limit
     * @param page
     * @param cb Callback that listens to the server response
     */
    fun getTestimonies(
        limit: Int,
        page: Int,
        cb: ArgumentCallback<in List<Testimonial>>
    ) {
        // When savedTestimonies is non-null it is returned as is, and limit and page are ignored.
        // Only a successful response is assigned to it, so errors are retried on the next call.
        val savedTestimony = savedTestimonies
        if (savedTestimony != null) {
            cb.done(savedTestimony)
            return
        }

        // The wrapper stores the list only when the response arrives, so a second call made while
        // this one is still running also goes to the server.
        api!!.getTestimonies(limit, page).enqueue(
            getTestimoniesCallback(object : ArgumentCallback<List<Testimonial>>() {
                override fun error(errorMessage: String, exception: Throwable?) {
                    super.error(errorMessage, exception)
                    cb.error(errorMessage, exception)
                }

                override fun done(result: List<Testimonial>) {
                    savedTestimonies = result
                    cb.done(result)
                }
            })
        )
    }

    /**
     * Gets the user profile.
     *
     * @param userId
     * @param callback
     */
    fun getUser(userId: String, callback: ArgumentCallback<in User>) {
        // The result passes through getUserCallback, so objective codes are remapped.
        api!!.getUser(userId)
            .enqueue(getUserCallback(callback))
    }

    /**
     * Gets the current base diet from the user profile.
     *
     * @param userId
     * @param callback
     */
    fun getUserLastDiet(
        userId: Int?,
        callback: ArgumentCallback<in LastDietResponse?>
    ) {
        api!!.getUserLastDiet(userId).enqueue(getBasicCallback(callback))
    }


    fun getUserLastWeekDetails(
        userId: Int?,
        baseDietId: Int?,
        callback: ArgumentCallback<in PersonalDietResponse?>
    ) {
        api!!.getUserLastWeekDetails(userId, baseDietId)
            .enqueue(getBasicCallback(callback))
    }


    /**
     * Gets the diet for the current week from the user profile, based on a
     * diet type.
     *
     * @param userId
     * @param baseDietId
     * @param week
     * @param callback
     */
    fun getUserWeekBasicDetails(
        userId: Int?,
        baseDietId: Int?,
        week: Int?,
        callback: ArgumentCallback<in PersonalDietResponse?>
    ) {
        api!!.getUserWeekBasicDetails(userId, baseDietId, week)
            .enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the diet for the current week from the user profile, based on a
     * diet type.
     *
     * @param userId
     * @param baseDietId
     * @param week
     * @param callback
     */

    fun getUserWeekDetails(
        userId: Int?,
        baseDietId: Int?,
        week: Int?,
        callback: ArgumentCallback<in PersonalDietResponse?>
    ) {
        api!!.getUserWeekDetails(userId, baseDietId, week).enqueue(getBasicCallback(callback))
    }


    /**
     * Gets the Android app version published on the server.
     *
     * @param callback
     */
    fun getVersion(callback: ArgumentCallback<in Int?>) {
        // The callback gets the bare integer from common/androidversion, or null for an empty
        // body.
        api!!.appVersion().enqueue(getBasicCallback(callback))
    }

    /**
     * Returns a list of all previously taken measurements (followups).
     *
     * @param callback
     */
    fun getWeights(callback: ArgumentCallback<in List<FollowUpElement>>) {
        // The callback receives the list built by FollowUPDeserializer, not the FollowUp wrapper.
        api!!.getWeights().enqueue(getFollowUpCallback(callback))
    }

    /**
     * Gets the current workout day.
     *
     * @param userId
     * @param callback
     */
    fun getWorkout(
        userId: Int, callback: ArgumentCallback<in HomeWorkouts?>
    ) {
        api!!.workoutday(userId).enqueue(getBasicCallback(callback))
    }

    fun googleLogin(googleId: String, token: String, callback: ArgumentCallback<in User>) {
        // The result passes through getUserCallback, and the interceptor stores the session cookie
        // from the response.
        api!!.googleLogin(GoogleLogin(googleId, token))
            .enqueue(getUserCallback(callback))
    }

    fun googleRegister(
        email: String,
        googleId: String?,
        googleToken: String?,
        gender: String?,
        firstName: String?,
        lastName: String?,
        emailMarketingConsented: String?,
        callback: APICallbacks.UserRegisteredCallback
    ) {
        // The result goes through getRegisterCallback, which gives the id, a flag for status 200
        // and the EU flag.
        api!!.googleRegister(
            GoogleRegister(
                email,
                googleId,
                googleToken,
                gender,
                firstName,
                lastName,
                emailMarketingConsented
            )
        ).enqueue(getRegisterCallback(callback))
    }

    /**
     * Loads the stored cookie if there is none in memory.
     */
    fun loadCookie() {
        // Called only for its side effect of filling ci_session_cookie from preferences.
        getCookie()
    }

    fun login(
        email: String,
        password: String,
        callback: ArgumentCallback<in User>
    ) {
        // The interceptor stores the session cookie from the response through updateCookie, and
        // getUserCallback remaps the objective.
        api!!.login(
            LoginBody(
                email,
                password
            )
        ).enqueue(getUserCallback(callback))
    }

    /**
     * Logouts the user from the current server.
     */
    fun logout(callback: SimpleCallback) {
        // Calls only the server's logout. The in-memory cookie and its stored copy stay until
        // deleteCookie clears them.
        api!!.logout().enqueue(getGenericCallback(callback))
    }

    /**
     * Sends the user consent to the server.
     *
     * @param userId
     * @param callback
     */
    fun makeConsent(userId: Int?, callback: SimpleCallback) {
        // MakeConsent is built with no arguments, so its class alone decides the body's content.
        api!!.makeConsent(userId, MakeConsent()).enqueue(getGenericCallback(callback))
    }

    /**
     * Marks a specific weight as the reference one.
     *
     * @param weightId
     * @param callback
     */
    fun markWeightAsReference(
        weightId: Int,
        callback: SimpleCallback
    ) {
        api!!.markWeightAsReference(weightId).enqueue(getGenericCallback(callback))
    }

    /**
     * Gets an advert.
     *
     * @param userId
     * @param callback
     */
    fun myAdvert(
        userId: Int, callback: ArgumentCallback<in List<AdvertNotification>?>
    ) {
        api!!.getAdvert(userId).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the diet day for the given date, or for today if no date is given.
     *
     * @param userId
     * @param callback
     * @param date
     */
    fun myDietDay(
        userId: Int, callback: ArgumentCallback<in MyDietDay?>, date: Date?
    ) {
        val auxDate = date ?: Date()
        // Unlike DateSerializer, the day is zero-padded. A null date means now.
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
        api!!.getMyDietDay(userId, dateFormat.format(auxDate)).enqueue(
            getBasicCallback(
                callback
            )
        )
    }

    /**
     * Gets the latest form notification.
     *
     * @param userId
     * @param callback
     */
    fun myNotification(
        userId: Int, callback: ArgumentCallback<in Notification?>
    ) {
        api!!.getNotification(userId).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets the current program.
     *
     * @param userId
     * @param callback
     */
    fun myProgram(
        userId: Int, callback: ArgumentCallback<in ProgramDescriptor?>
    ) {
        // Goes through getMyProgramCallback, which may deliver null.
        api!!.getMyProgram(userId).enqueue(getMyProgramCallback(callback))
    }

    /**
     * Returns an object which describes the current program details of the
     * given user.
     *
     * @param userId
     * @param callback
     */
    fun myProgramDetails(
        userId: Int,
        callback: ArgumentCallback<in ProgramDetails?>
    ) {
        api!!.getMyProgramDetails(userId).enqueue(getBasicCallback(callback))
    }

    /**
     * Sends a new value for the user app rating.
     *
     * @param userId
     * @param rating
     * @param review
     * @param callback
     */
    fun rateApp(
        userId: Int?,
        rating: Int?,
        review: String?,
        callback: SimpleCallback
    ) {
        // Each of the three values may be null; Gson leaves null ones out of the body.
        api!!.rateApp(RateApp(userId, rating, review))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Gets a full recipe definition with optional fields for nutritional
     * information.
     *
     * @param recipeId
     * @param showNutritionalInfo
     * @param callback
     */
    fun recipeDetailsWithNutritionalInfo(
        recipeId: Int,
        showNutritionalInfo: Boolean,
        callback: ArgumentCallback<in Recipe?>
    ) {
        api!!.getRecipeDetailsWithNutritionalInfo(recipeId, showNutritionalInfo)
            .enqueue(getBasicCallback(callback))
    }

    fun register(
        email: String,
        password: String,
        gender: String?,
        firstName: String?,
        lastName: String?,
        emailMarketingConsented: String?,
        callback: APICallbacks.UserRegisteredCallback
    ) {
        // Same endpoint as googleRegister, with a password in place of the Google credentials.
        api!!.register(
            Register(
                email,
                password,
                gender,
                firstName,
                lastName,
                emailMarketingConsented
            )
        ).enqueue(getRegisterCallback(callback))
    }

    /**
     * Register the client Push ID with the server so it can send push
     * notifications.
     *
     * @param userId
     * @param pushId
     * @param callback
     */
    fun registerPushToken(
        userId: Int?,
        pushId: String,
        callback: SimpleCallback
    ) {
        // The push id is wrapped in RegisterPushToken, the same body that unregisterPushToken
        // sends.
        api!!.registerPushToken(userId, RegisterPushToken(pushId))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Resets the user password.
     *
     * @param email
     * @param callback
     */
    fun resetPassword(email: String, callback: SimpleCallback) {
        api!!.resetPassword(ResetPassword(email)).enqueue(getGenericCallback(callback))
    }

    /**
     * Returns a list of ingredients similar to a search term.
     */
    fun searchIngredient(
        searchTerm: String?,
        callback: ArgumentCallback<in List<Ingredient>?>
    ) {
        api!!.searchIngredient(searchTerm).enqueue(getBasicCallback(callback))
    }

    /**
     * Gets a list of recipes based on a series of parameters.
     */
    fun searchRecipes(
        searchTerm: String?,
        featured: Boolean?,
        difficulty: Int?,
        title: String?,
        tags: String?,
        plateType: Int?,
        ingredient: String?,
        ids: String?,
        offset: Int,
        limit: Int,
        callback: ArgumentCallback<in SearchRecipesResponse?>
    ) {
        // featured becomes 1 for true and 0 for false. When featured is null it stays null, so the
        // query is omitted.
        api!!.searchRecipes(
            featured?.let { if (it) 1 else 0 },
            searchTerm,
            plateType,
            difficulty,
            title,
            tags,
            ingredient,
            ids,
            offset,
            limit
        ).enqueue(
            getBasicCallback(callback)
        )
    }

    fun selectPlan(dietplan: String, callback: SimpleCallback) {
        api!!.selectPlan(dietplan)
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Sends a new set of biometrics to the server.
     */
    fun sendBiometrics(
        request: BiometricsRequest,
        cb: ArgumentCallback<in BiometricsResponse>
    ) {
        // Inline callback that behaves like getBasicCallback: the message and throwable on
        // failure, the possibly null body on success.
        api!!.sendBiometrics(request).enqueue(object : Callback<BiometricsResponse> {
            override fun onFailure(
                call: Call<BiometricsResponse>, throwable: Throwable
            ) {
                cb.error(throwable.message, throwable)
            }

            override fun onResponse(
                call: Call<BiometricsResponse>,
                response: retrofit2.Response<BiometricsResponse>
            ) {
                cb.done(response.body())
            }
        })
    }

    /**
     * Saves a single file information into the server.
     */
    fun sendFileName(
        userId: Int?,
        fileName: String,
        callback: SimpleCallback
    ) {
        api!!.sendFileName(userId, SendFile(fileName)).enqueue(getGenericCallback(callback))
    }

    /**
     * Sends the group privacy agreement to the server.
     */
    fun sendGroupPrivacy(
        groupId: Int?,
        userId: Int?,
        agreement: Int?,
        callback: SimpleCallback
    ) {
        // groupId and agreement go in the body, while userId fills the path.
        api!!.sendGroupPrivacy(userId, GroupConsent(groupId, agreement))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Sends a list of answers to the nutritional form.
     */
    fun sendNutritionalForm(
        userId: Int?,
        formId: Int?,
        survey: APIBodies.Survey,
        callback: ArgumentCallback<in NutritionalFormResponse?>
    ) {
        api!!.sendNutritionalForm(userId, formId, survey)
            .enqueue(getBasicCallback(callback))
    }

    /**
     * Defines a new global context.
     *
     * @param activity
     * The application global context, wherever it is present.
     */
    fun setGlobalContext(activity: Activity?) {
        // Passing null turns off automatic login, so a later 401 fails directly.
        globalContext = activity
    }

    fun setUserDetails(
        id: String,
        weight: String?,
        height: String?,
        age: Int,
        comment: String?,
        objective: String?,
        unitSystem: String?,
        callback: SimpleCallback
    ) {
        // age is a non-null Int. The other details may be null, and Gson then leaves them out of
        // the body.
        api!!.setUserDetail(
            id,
            UserDetails(
                weight,
                height,
                comment,
                age,
                objective,
                unitSystem
            )
        ).enqueue(getGenericCallback(callback))
    }

    fun startFreeSubscription(userId: Int?, callback: ArgumentCallback<in APIResponses.StartFreeWeek?>) {
        api!!.startFreeSubscription(APIBodies.StartFreeWeek(userId))
            .enqueue(getBasicCallback(callback))
    }

    /**
     * Persists the cookie in the internal storage.
     */
    fun storeCookie() {
        Timber.v("Storing cookie...")
        try {
            // Only a non-empty cookie is written, so calling this right after deleteCookie leaves
            // the preference absent.
            if (!StringUtils.isEmpty(ci_session_cookie)) {
                AppPreferences.putString("last_cookie", ci_session_cookie, false)
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Error storing cookie")
        }
    }

    fun subscribe(
        userId: Int?,
        subscriptionIdentifier: String,
        userEmail: String,
        androidPurchaseToken: String,
        callback: ArgumentCallback<in SubscriptionData?>
    ) {
        // When userId is null, !! throws NullPointerException before any request is made, and the
        // callback is never called.
        api!!.subscribe(
            userId!!,
            Subscription(
                subscriptionIdentifier,
                userEmail,
                androidPurchaseToken
            )
        ).enqueue(getBasicCallback(callback))
    }

    fun unregisterPushToken(
        userId: Int?,
        pushId: String,
        callback: SimpleCallback
    ) {
        api!!.unregisterPushToken(userId, RegisterPushToken(pushId))
            .enqueue(getGenericCallback(callback))
    }


    fun updateDietV2(
        userId: Int?,
        weekNumber: Int?,
        mealTimes: List<MealTime>,
        callback: SimpleCallback
    ) {
        api!!.updateDietV2(userId, weekNumber.toString(), StartDietV2(mealTimes))
            .enqueue(getGenericCallback(callback))
    }

    fun updateGender(userId: Int?, gender: String, callback: SimpleCallback) {
        api!!.updateGender(userId, GenderUpdate(gender)).enqueue(getGenericCallback(callback))
    }

    fun updateHeight(userId: Int?, height: Int, callback: SimpleCallback) {
        api!!.updateHeight(userId, HeightUpdate(height))
            .enqueue(getGenericCallback(callback))
    }


    /**
     * Updates a meal entry.
     */
    fun updateMeal(
        mealId: Int,
        optionId: String?,
        comment: Int?,
        format: List<String?>,
        interval: Int?,
        callback: SimpleCallback
    ) {
        // A null interval is sent as the text 0; any other value is sent as its decimal text.
        val finalInterval = interval ?: 0
        api!!.updateMeal(
            mealId,
            UpdateMeal(optionId, comment, format, finalInterval.toString())
        ).enqueue(
            getGenericCallback(callback)
        )
    }

    /**
     * Updates a name for the current user.
     *
     * @param userId
     * @param firstname
     * @param lastName
     * @param callback
     */
    fun updateName(
        userId: Int?,
        firstname: String,
        lastName: String,
        callback: SimpleCallback
    ) {
        api!!.updateName(userId, NameUpdate(firstname, lastName))
            .enqueue(getGenericCallback(callback))
    }


    /**
     * Updates the current user notification configuration.
     */
    fun updateNotificationsConfiguration(
        userId: Int?,
        pushEnabled: Boolean,
        emailEnabled: Boolean,
        smsEnabled: Boolean,
        callback: SimpleCallback
    ) {
        // All three channel flags are sent together, so every update must pass the current value
        // of each.
        api!!.notificationsConfig(
            userId,
            NotificationConfiguration(pushEnabled, emailEnabled, smsEnabled)
        ).enqueue(getGenericCallback(callback))
    }


    fun updateObjective(userId: Int?, objective: Int, callback: SimpleCallback) {
        api!!.updateObjective(userId, ObjectiveUpdate(objective))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * Allows to set a bunch of details for the current user in one go.
     * Currently used in user profile.
     *
     * @param userId
     * @param username
     * @param firstname
     * @param lastName
     * @param birthdate
     * @param height
     * @param weight
     * @param email
     * @param callback
     */
    fun updateUser(
        userId: String?,
        username: String?,
        firstname: String?,
        lastName: String?,
        birthdate: Date?,
        height: String?,
        weight: String?,
        email: String?,
        callback: SimpleCallback
    ) {
        // UserUpdate is positional. The null slots are fields this update does not set, and Gson
        // leaves nulls out, so only the given values reach the server. A non-null birthdate is
        // written by DateSerializer.
        api!!.updateUser(
            userId,
            UserUpdate(
                null,
                username,
                firstname,
                lastName,
                birthdate,
                null,
                null,
                null,
                height,
                null,
                null,
                weight,
                email
            )
        ).enqueue(getGenericCallback(callback))
    }


    /**
     * Allows to set a bunch of details for the current user in one go.
     *
     * @param userId
     * @param objective
     * @param callback
     */
    fun updateUserWithOnboarding(
        userId: String?,
        email: String?,
        objective: Int?,
        country: String?,
        language: String?,
        units: String?,
        callback: SimpleCallback
    ) {
        // Same endpoint and body type as updateUser, but filling a different set of slots; the
        // rest stay null and are not sent.
        api!!.updateUser(
            userId,
            UserUpdate(
                null,
                null,
                null,
                email,
                null,
                objective,
                null,
                null,
                country,
                language,
                null,
                units,
                null
            )
        ).enqueue(getGenericCallback(callback))
    }

    fun uploadMarketingData(
        userId: Int?,
        acquisitionCampaign: String,
        acquisitionSource: String,
        callback: SimpleCallback
    ) {
        api!!.uploadMarketingData(userId.toString(),
            MarketingBody(acquisitionCampaign, acquisitionSource))
            .enqueue(getGenericCallback(callback))
    }

    /**
     * instance is created when the class loads, which runs init and so configureCountry.
     * savedTestimonies is shared through the companion.
     */
    companion object {
        /**
         * Point to access the APIHelper software.
         */
        @JvmStatic
        val instance = APIHelper()

        /**
         * Testimonies kept after the first successful load; logout clears them.
         */
        @JvmField
        var savedTestimonies: List<Testimonial>? = null
    }

    /**
     * This block must stay below the interceptor property. Property initializers and init blocks
     * run in declaration order, and configureCountry passes Ixdato_INTERCEPTOR to both clients.
     */
    init {
        configureCountry()
    }
}
