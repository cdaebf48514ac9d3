/*
 * Builds an EndUser from one JSON object. id, first_name and last_name are read unconditionally,
 * and every other key is copied only when it is present and not JSON null, so an absent key leaves
 * that EndUser field at its default. Some values are reshaped on the way: phone_verified becomes 1
 * or 0, birthdate is cut down to a date, and pictures is a string that is parsed again as JSON to
 * find the profile photo.
 */
package com.renbera.general.api.model;

import android.util.Log;

import com.renbera.general.log.LogUtils;
import com.renbera.helpers.BooleanTypeAdapter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EndUserDeserializer implements JsonDeserializer<EndUser> {

    @Override
    public EndUser deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    ) throws JsonParseException {
        // Throws if the element is not a JSON object. The three reads below also need their keys
        // present and non-null, because get returns null for a missing key and calling getAsString
        // on that would fail.
        JsonObject jsonObject = json.getAsJsonObject();

        EndUser endUser = new EndUser();
        endUser.setEndUserId(
                jsonObject.get("id").getAsString()
        );
        endUser.setFirstName(
                jsonObject.get("first_name").getAsString()
        );
        endUser.setLastName(
                jsonObject.get("last_name").getAsString()
        );

        if (jsonObject.has("phone") && !jsonObject.get("phone").isJsonNull()) {
            endUser.setPhoneNumber(
                    jsonObject.get("phone").getAsString()
            );
        }

        if (jsonObject.has("email") && !jsonObject.get("email").isJsonNull()) {
            endUser.setEmail(
                    jsonObject.get("email").getAsString()
            );
        }

        if (jsonObject.has("street_one") && !jsonObject.get("street_one").isJsonNull()) {
            endUser.setStreetAddress(
                    jsonObject.get("street_one").getAsString()
            );
        }

        if (jsonObject.has("postal_code") && !jsonObject.get("postal_code").isJsonNull()) {
            endUser.setPostalCode(
                    jsonObject.get("postal_code").getAsString()
            );
        }

        // The boolean returned by BooleanTypeAdapter is stored as an int flag: 1 for true, 0 for
        // false.
        if (jsonObject.has("phone_verified") && !jsonObject.get("phone_verified").isJsonNull()) {
            endUser.setPhoneVerified(
                    new BooleanTypeAdapter().deserialize(
                            jsonObject.get("phone_verified"),
                            boolean.class,
                            context
                    ) ? 1 : 0
            );
        }

        if (jsonObject.has("has_passcode") && !jsonObject.get("has_passcode").isJsonNull()) {
            // Unlike phone_verified, this goes through Gson's own getAsBoolean rather than
            // BooleanTypeAdapter.
            endUser.setHasPasscode(jsonObject.get("has_passcode").getAsBoolean());
        }

        if (jsonObject.has("birthdate") && !jsonObject.get("birthdate").isJsonNull()) {
            String birthDateString = jsonObject.get("birthdate").getAsString();
            // An empty string skips the reformatting and is stored as it came.
            if (birthDateString != null && !birthDateString.isEmpty()) {
                // Server sends a timestamp; keep only the date as MM/dd/yyyy
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                try {
                    Date birthDate = input.parse(birthDateString);
                    SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Calendar birthDateCalendar = Calendar.getInstance();
                    birthDateCalendar.setTime(birthDate);
                    // For example, "1990-04-07 13:05:00" parses and is written back as
                    // "04/07/1990", so the time part is dropped.
                    birthDateString = output.format(birthDateCalendar.getTime());
                } catch (ParseException exception) {
                    // On a parse failure the exception is logged, and birthDateString keeps the
                    // server's text, which is then stored unchanged. The field can therefore hold
                    // either format.
                    Map<String, Object> meta = new HashMap<>();
                    meta.put("exception", exception);
                    LogUtils.log("ParseException when deserializing end user birthdate", meta, Log.ERROR);
                }
            }
            endUser.setBirthDate(birthDateString);
        }

        if (jsonObject.has("headline") && !jsonObject.get("headline").isJsonNull()) {
            endUser.setBio(
                    jsonObject.get("headline").getAsString()
            );
        }
        if (jsonObject.has("pictures") && !jsonObject.get("pictures").isJsonNull()) {
            // "pictures" holds a JSON object encoded as a string
            String picturesString = jsonObject.get("pictures").getAsString();
            // The literal "[]" means no pictures and leaves both photo fields unset. Any other
            // string must parse to a JSON object, or the parse throws.
            if (
                    picturesString != null && !"[]".equals(picturesString)
            ) {
                JsonObject picturesObject = new JsonParser().parse(picturesString).getAsJsonObject();
                // Without a profile key, the URL is set to an empty string and the flag to false
                // instead of being left unset.
                if (!picturesObject.has("profile")) {
                    endUser.setProfilePhotoUrl("");
                    endUser.setHasProfilePhoto(false);
                } else {
                    endUser.setProfilePhotoUrl(
                            picturesObject.get("profile").getAsString()
                    );
                    endUser.setHasProfilePhoto(true);
                }
            }
        }
        // The firebase_token value is stored as the Firebase user id.
        if (jsonObject.has("firebase_token") && !jsonObject.get("firebase_token").isJsonNull()) {
            endUser.setFirebaseUserId(
                    jsonObject.get("firebase_token").getAsString()
            );
        }

        return endUser;
    }
}
