package ir.sarava.mynexpark;

/** The build's constants, as the Android Gradle plugin would write them. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "ir.sarava.mynexpark";
    public static final String VERSION_NAME = "1.0.0";
    public static final String BASE_URL_BUILD = "https://api.service.example/";
}
