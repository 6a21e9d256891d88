// Stand-in for the tax service provider's sign-in host (OpenID Connect): NOT the real service.
// Discovery, JWKS, an authorize endpoint that approves at once, the token endpoint and end session.
package ir.tordarex.tsp.standin;

import static ir.tordarex.tsp.standin.ServiceStandIn.json;
import static ir.tordarex.tsp.standin.ServiceStandIn.obj;
import static ir.tordarex.tsp.standin.ServiceStandIn.str;

import com.google.gson.JsonObject;
import ir.tordarex.tsp.standin.ServiceStandIn.Req;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.MockResponse;

final class StandInAuth {
    static final long ACCESS_TOKEN_SECONDS = 3600, CODE_SECONDS = 300;
    static final String DEFAULT_SCOPE = "openid profile core rulesengine portal gateway offline_access phone";
    private static final byte[] SIGNING_KEY = "stand-in signing key, not a secret".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What a code, an access token or a refresh token was issued for. */
    static final class Grant {
        String sub, clientId, scope, nonce, redirectUri, challenge, challengeMethod;
        long expiresAt;
    }

    private final ServiceStandIn s;
    private final Map<String, Grant> codes = new HashMap<>(), access = new HashMap<>(), refresh = new HashMap<>();

    StandInAuth(ServiceStandIn s) { this.s = s; }

    boolean validAccess(String token) {
        Grant g = token == null ? null : access.get(token);
        return g != null && g.expiresAt > now();
    }

    void expireAll() { access.values().forEach(g -> g.expiresAt = 0); }

    private String issuer() { return s.url() + "/auth"; }

    MockResponse handle(Req r) {
        if (r.match("GET", ".well-known/openid-configuration") != null) {
            String i = issuer();
            return json(200, obj("issuer", i, "authorization_endpoint", i + "/connect/authorize",
                    "token_endpoint", i + "/connect/token", "end_session_endpoint", i + "/connect/endsession",
                    "jwks_uri", i + "/.well-known/openid-configuration/jwks", "response_types_supported", List.of("code"),
                    "subject_types_supported", List.of("public"), "id_token_signing_alg_values_supported", List.of("HS256"),
                    "scopes_supported", List.of(DEFAULT_SCOPE.split(" ")),
                    "grant_types_supported", List.of("authorization_code", "refresh_token", "password"),
                    "code_challenge_methods_supported", List.of("S256", "plain"),
                    "token_endpoint_auth_methods_supported", List.of("client_secret_post", "client_secret_basic", "none")));
        }
        if (r.match("GET", ".well-known/openid-configuration/jwks") != null)
            return json(200, obj("keys", List.of(Map.of("kty", "oct", "kid", "stand-in", "alg", "HS256", "use", "sig",
                    "k", Base64.getUrlEncoder().withoutPadding().encodeToString(SIGNING_KEY)))));
        if (r.match("GET", "connect/authorize") != null) return authorize(r);
        if (r.match("POST", "connect/token") != null) return token(r);
        if (r.match("GET", "connect/endsession") != null) {
            // Any post_logout_redirect_uri is followed as given. OpenID Connect RP-Initiated
            // Logout redirects only to a URI registered for the client.
            String to = r.q("post_logout_redirect_uri");
            if (to == null || to.isEmpty()) return new MockResponse().setHeader("Content-Type", "text/plain").setBody("Signed out.");
            return redirect(to, r.q("state") == null ? Map.of() : Map.of("state", r.q("state")));
        }
        return null;
    }

    /** Approves at once, as the first seeded user. */
    private MockResponse authorize(Req r) {
        // redirect_uri is taken as sent and never compared with a registered value, whereas OpenID
        // Connect requires it to match exactly one of the client's pre-registered redirect URIs
        // before a code is issued.
        String redirect = r.q("redirect_uri"), client = r.q("client_id");
        if (redirect == null || client == null || !"code".equals(r.q("response_type")))
            return json(400, obj("error", "invalid_request", "error_description", "client_id, redirect_uri and response_type=code are required"));
        Grant g = new Grant();
        g.sub = str(s.users.get(0), "sub"); g.clientId = client; g.redirectUri = redirect; g.nonce = r.q("nonce");
        g.scope = r.q("scope") == null ? DEFAULT_SCOPE : r.q("scope");
        g.challenge = r.q("code_challenge");
        g.challengeMethod = r.q("code_challenge_method") == null ? "plain" : r.q("code_challenge_method");
        g.expiresAt = now() + CODE_SECONDS;
        String code = random();
        codes.put(code, g);
        Map<String, String> params = new HashMap<>(Map.of("code", code, "scope", g.scope));
        if (r.q("state") != null) params.put("state", r.q("state"));
        return redirect(redirect, params);
    }

    private MockResponse token(Req r) {
        Map<String, String> f = r.form();
        String client = f.get("client_id"), basic = r.raw.getHeader("Authorization");
        if (client == null && basic != null && basic.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            client = java.net.URLDecoder.decode(pair.substring(0, Math.max(0, pair.indexOf(':'))), StandardCharsets.UTF_8);
        }
        String type = f.getOrDefault("grant_type", "");
        Grant g;
        switch (type) {
            case "authorization_code": {
                g = codes.remove(f.getOrDefault("code", ""));
                if (g == null || g.expiresAt < now()) return invalidGrant("unknown or expired code");
                // redirect_uri is compared only when the token request carries it. RFC 6749
                // requires it in the token request whenever the authorization request had one, and
                // authorize here always demands one. So a request without it passes here but is
                // refused by a conforming server.
                if (f.containsKey("redirect_uri") && !f.get("redirect_uri").equals(g.redirectUri)) return invalidGrant("redirect_uri mismatch");
                if (client != null && !client.equals(g.clientId)) return invalidGrant("client_id mismatch");
                if (g.challenge != null) {
                    String v = f.get("code_verifier");
                    if (v == null) return invalidGrant("code_verifier is required");
                    String expected = g.challengeMethod.equals("S256") ? Base64.getUrlEncoder().withoutPadding()
                            .encodeToString(sha256(v.getBytes(StandardCharsets.US_ASCII))) : v;
                    if (!expected.equals(g.challenge)) return invalidGrant("code_verifier does not match code_challenge");
                }
                break;
            }
            case "refresh_token": {
                // The refresh token is looked up without checking which client it was issued to,
                // while RFC 6749 has the server verify that a refresh token belongs to the
                // authenticated client.
                g = refresh.get(f.getOrDefault("refresh_token", ""));
                if (g == null) return invalidGrant("unknown refresh token");
                break;
            }
            case "password": {
                JsonObject user = null;
                for (JsonObject u : s.users)
                    if (str(u, "phone").equals(f.get("username")) && str(u, "password").equals(f.get("password"))) user = u;
                if (user == null) return invalidGrant("invalid username or password");
                g = new Grant();
                g.sub = str(user, "sub"); g.clientId = client == null ? "stand-in-client" : client;
                g.scope = f.getOrDefault("scope", DEFAULT_SCOPE); g.nonce = f.get("nonce");
                break;
            }
            default:
                return json(400, obj("error", "unsupported_grant_type", "error_description", "grant_type " + type + " is not supported"));
        }
        Grant a = copy(g);
        a.expiresAt = now() + ACCESS_TOKEN_SECONDS;
        String accessToken = random(), refreshToken = type.equals("refresh_token") ? f.get("refresh_token") : random();
        access.put(accessToken, a);
        refresh.put(refreshToken, copy(g));
        return json(200, obj("access_token", accessToken, "token_type", "Bearer", "expires_in", ACCESS_TOKEN_SECONDS,
                "refresh_token", refreshToken, "id_token", idToken(a), "scope", a.scope))
                .setHeader("Cache-Control", "no-store");
    }

    /** An HS256 JWT with iss, sub, aud (client id), iat, exp, auth_time, nonce (when known) and the phone. */
    private String idToken(Grant g) {
        JsonObject user = s.users.get(0);
        for (JsonObject u : s.users) if (str(u, "sub").equals(g.sub)) user = u;
        long t = now();
        JsonObject claims = obj("iss", issuer(), "sub", g.sub, "aud", g.clientId, "iat", t, "auth_time", t,
                "exp", g.expiresAt, "phone_number", str(user, "phone"), "name", str(user, "name"));
        if (g.nonce != null) claims.addProperty("nonce", g.nonce);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\",\"kid\":\"stand-in\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            return head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    private static MockResponse invalidGrant(String why) {
        return json(400, obj("error", "invalid_grant", "error_description", why));
    }

    private static MockResponse redirect(String to, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(to);
        char sep = to.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", sb.toString());
    }

    private static Grant copy(Grant g) {
        Grant c = new Grant();
        c.sub = g.sub; c.clientId = g.clientId; c.scope = g.scope; c.nonce = g.nonce;
        return c;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String random() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] sha256(byte[] b) {
        try { return MessageDigest.getInstance("SHA-256").digest(b); } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
}
