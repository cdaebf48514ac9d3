/*
 * Hilt module supplying the app-wide singletons: one Gson with the DateTime and EndUser adapters,
 * an IO coroutine scope, the app data DataStore and the Room database. It also supplies two
 * Retrofit instances, told apart by the AppRetrofit and FactsRetrofit qualifiers. The app Retrofit
 * uses a plain OkHttpClient, while the facts one adds AuthInterceptor to every request. Each API
 * interface is created from one of these two instances in an unscoped provider, so every injection
 * gets a new proxy over the shared Retrofit. The DataStore runs its reads and writes on the same
 * scope that DataStoreManager launches its writes on.
 */
package com.renbera.general.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.room.Room
import com.renbera.general.api.BaseUrls
import com.renbera.general.api.model.EndUser
import com.renbera.general.api.model.EndUserDeserializer
import com.renbera.general.appsetup.api.LaunchApi
import com.renbera.general.datastore.AppData
import com.renbera.general.datastore.AppDataSerializable
import com.renbera.general.room.AppDatabase
import com.renbera.helpers.DateTimeAdapter
import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.helpers.messaging.MessagingTokenApi
import com.renbera.modules.chat.api.ChatApi
import com.renbera.modules.factsfamily.api.AuthConfiguration
import com.renbera.modules.factsfamily.api.FFAuthApi
import com.renbera.modules.factsfamily.api.retrofit.DirectoryApi
import com.renbera.modules.factsfamily.auth.InsecureConnectionBuilder
import com.renbera.modules.factsfamily.api.retrofit.FactsApi
import com.renbera.modules.factsfamily.api.retrofit.LessonPlansApi
import com.renbera.modules.factsfamily.api.retrofit.ServiceHoursApi
import com.renbera.modules.profile.api.ProfileApi
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Marks the Retrofit for the app back end at BaseUrls.app, whose client has no auth interceptor.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppRetrofit

/**
 * Marks the Retrofit for the facts back end at BaseUrls.facts, whose client adds AuthInterceptor.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FactsRetrofit

/** The app-wide objects: storage, JSON, the Retrofit APIs of each back end, and Play/Firebase. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The same Gson feeds both Retrofit converters, so DateTime and EndUser values parse the same
     * way from either back end.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        .registerTypeAdapter(EndUser::class.java, EndUserDeserializer())
        .create()

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, so a failed background
     * write leaves later ones able to run.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Kept singleton so only one DataStore opens app_data.pb; DataStore allows one active instance
     * per file in a process.
     */
    @Provides
    @Singleton
    fun provideAppDataStore(
        @ApplicationContext context: Context,
        serializer: AppDataSerializable,
        scope: CoroutineScope
    ): DataStore<AppData> = DataStoreFactory.create(serializer = serializer, scope = scope) {
        context.dataStoreFile("app_data.pb")
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()

    /**
     * The scalars converter is added before Gson, so String and primitive bodies are read raw and
     * everything else is parsed as JSON.
     */
    @Provides
    @Singleton
    @AppRetrofit
    fun provideAppRetrofit(gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(BaseUrls.app)
        .client(OkHttpClient())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Every facts call passes through authInterceptor, and this client is built apart from the app
     * one, so the two share no connection pool.
     */
    @Provides
    @Singleton
    @FactsRetrofit
    fun provideFactsRetrofit(gson: Gson, authInterceptor: AuthInterceptor): Retrofit = Retrofit.Builder()
        .baseUrl(BaseUrls.facts)
        .client(OkHttpClient.Builder().addInterceptor(authInterceptor).build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Unscoped: each injection calls retrofit.create again on the shared singleton Retrofit.
     */
    @Provides
    fun provideLaunchApi(@AppRetrofit retrofit: Retrofit): LaunchApi = retrofit.create(LaunchApi::class.java)

    @Provides
    fun provideChatApi(@AppRetrofit retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)

    @Provides
    fun provideProfileApi(@AppRetrofit retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    @Provides
    fun provideMessagingTokenApi(@AppRetrofit retrofit: Retrofit): MessagingTokenApi =
        retrofit.create(MessagingTokenApi::class.java)

    /**
     * The facts-side APIs below all use the FactsRetrofit client and so carry its interceptor.
     */
    @Provides
    fun provideFactsApi(@FactsRetrofit retrofit: Retrofit): FactsApi = retrofit.create(FactsApi::class.java)

    @Provides
    fun provideFFAuthApi(@FactsRetrofit retrofit: Retrofit): FFAuthApi = retrofit.create(FFAuthApi::class.java)

    @Provides
    fun provideDirectoryApi(@FactsRetrofit retrofit: Retrofit): DirectoryApi = retrofit.create(DirectoryApi::class.java)

    @Provides
    fun provideLessonPlansApi(@FactsRetrofit retrofit: Retrofit): LessonPlansApi = retrofit.create(LessonPlansApi::class.java)

    @Provides
    fun provideServiceHoursApi(@FactsRetrofit retrofit: Retrofit): ServiceHoursApi = retrofit.create(ServiceHoursApi::class.java)

    /** Plain http (and an http issuer) is allowed only when the sign-in configuration says https is not required. */
    @Provides
    fun provideAuthorizationService(@ApplicationContext context: Context): AuthorizationService {
        // Read on every injection, because this provider is unscoped.
        val httpsRequired = AuthConfiguration(context).isHttpsRequired
        // The library's default builder is used when https is required; otherwise
        // InsecureConnectionBuilder is used, and the issuer https check is skipped to match.
        val connectionBuilder: ConnectionBuilder =
            if (httpsRequired) DefaultConnectionBuilder.INSTANCE else InsecureConnectionBuilder
        return AuthorizationService(
            context,
            AppAuthConfiguration.Builder()
                .setConnectionBuilder(connectionBuilder)
                .setSkipIssuerHttpsCheck(!httpsRequired)
                .build()
        )
    }

    /**
     * Both come from their library factories with the application context, so they are not tied to
     * any activity.
     */
    @Provides
    @Singleton
    fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    @Provides
    @Singleton
    fun provideReviewManager(@ApplicationContext context: Context): ReviewManager =
        ReviewManagerFactory.create(context)
}
