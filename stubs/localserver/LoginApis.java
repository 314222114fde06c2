// Part of the server stand-in (see LocalServer): log in, the guider's profile, verify codes and passwords.
package localserver;

import com.google.gson.JsonObject;

import java.util.Random;

class LoginApis {
    private static final Random RANDOM = new Random();

    static void register(LocalServer server) {
        Data data = server.data;
        server.on("login", p -> {
            JsonObject guider = data.find("guiders", "mobile", p.str("userName"));
            if (guider == null || !guider.get("password").getAsString().equalsIgnoreCase(p.str("password"))) {
                throw new LocalServer.ApiError("Wrong phone number or password");
            }
            JsonObject result = guider.deepCopy();
            result.remove("password");
            result.addProperty("ldyHtml5Url", server.h5Url());
            return result;
        });
        // The record with the profile's fields as getUserInfo answers them (name, guiderBack, ldyHtml5Url, ...).
        server.on("getGuiderInfo", p -> {
            JsonObject guider = guider(data, p);
            JsonObject result = guider.deepCopy();
            result.remove("password");
            PeopleApis.profile(server, guider).entrySet().forEach(field -> result.add(field.getKey(), field.getValue()));
            return result;
        });
        // state "1": a code to reset a forgotten password (the phone must belong to a guider);
        // "0": a code to bind the phone to guider guiderId. The SMS is printed instead of sent.
        server.on("getGuiderVerifyCode", p -> {
            String mobile = p.str("mobile");
            if ("1".equals(p.str("state")) && data.find("guiders", "mobile", mobile) == null) {
                throw new LocalServer.ApiError("No guider has this phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = data.find("verifyCodes", "mobile", mobile);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("mobile", mobile);
                data.list("verifyCodes").add(sms);
            }
            sms.addProperty("checkCode", code);
            System.out.println("[server] SMS to " + mobile + ": verify code " + code);
            JsonObject result = new JsonObject();
            result.addProperty("checkCode", code);
            return result;
        });
        // uState "1": a forgotten password, found by phone; "0": guider guiderId binds this phone.
        server.on("setGuiderPassword", p -> {
            JsonObject guider = "1".equals(p.str("uState")) ? data.find("guiders", "mobile", p.str("mobile")) : guider(data, p);
            if (guider == null) {
                throw new LocalServer.ApiError("No guider has this phone number");
            }
            guider.addProperty("mobile", p.str("mobile"));
            guider.addProperty("password", p.str("password"));
            guider.addProperty("isBindMobile", 1);
            return "";
        });
        server.on("agreeServiceProtocol", p -> {
            guider(data, p).addProperty("isShowAgreement", 0);
            return "";
        });
        server.on("submitOpinion", p -> {
            JsonObject opinion = new JsonObject();
            opinion.addProperty("guiderId", p.integer("guiderId", 0));
            opinion.addProperty("content", p.str("content"));
            data.list("opinions").add(opinion);
            return "";
        });
        server.on("getQuestionList", p -> {
            JsonObject result = new JsonObject();
            result.add("questionList", data.list("questions"));
            return result;
        });
    }

    static JsonObject guider(Data data, Params p) throws LocalServer.ApiError {
        JsonObject guider = data.find("guiders", "guiderId", p.str("guiderId"));
        if (guider == null) {
            throw new LocalServer.ApiError("No such guider");
        }
        return guider;
    }
}
