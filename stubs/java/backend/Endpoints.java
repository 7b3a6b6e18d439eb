// Stand-in for the app's backend server: the answer of each path, computed from the state and the form fields.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.YundianBackend.*;

final class Endpoints {
    static void on(String path, H h) {
        routes.put("yundian/" + path, new Route(true, h));
    }

    static void open(String path, H h) {
        routes.put("yundian/" + path, new Route(false, h));
    }

    static void register() {
        // ---- sign-in
        open("qq-login-show", (f, u) -> {
            JsonObject o = ok("成功");
            for (String k : conf.getAsJsonObject("versions").keySet()) o.add(k, conf.getAsJsonObject("versions").get(k));
            return o;
        });
        open("login-mob", (f, u) -> {
            JsonObject m = smsUser(f);
            return m == null ? err("验证码错误") : login(m);
        });
        open("wx-login", (f, u) -> {
            if (blank(f.get("code"))) return err("微信授权失败");
            String wx = "wx_" + f.get("code");
            JsonObject m = find("users", "wx_id", wx);
            if (m == null) return obj("code", "0", "msg", "未绑定手机号", "is_bind", 0, "wx_id", wx,
                    "avatarUrl", s(conf.getAsJsonObject("newUser"), "avatarUrl"));
            JsonObject o = login(m);
            o.addProperty("is_bind", 1);
            return o;
        });
        open("third-login-bind-mob", (f, u) -> bind(f, "wx_id"));
        open("third-login-bind", (f, u) -> bind(f, blank(f.get("qq_id")) ? "wx_id" : "qq_id"));

        // ---- profile
        on("get-user-info", (f, u) -> {
            String t = f.getOrDefault("type", "");
            if (t.isEmpty()) {
                List<JsonObject> orders = where("orders", o -> s(o, "user_id").equals(uid(u)));
                return res(obj("user_id", uid(u), "nickname", s(u, "nickname"), "avatarUrl", s(u, "avatarUrl"),
                        "phone", s(u, "phone"), "sex", i(s(u, "sex"), 1), "agent_grade", i(s(u, "agent_grade"), 0),
                        "is_shop", where("shops", sh -> s(sh, "user_id").equals(uid(u))).isEmpty() ? 0 : 1,
                        "money", Double.valueOf(fmt(reward(u))),
                        "unpayCount", orders.stream().filter(o -> s(o, "status").equals("0")).count(),
                        "unreceiptCount", orders.stream().filter(o -> s(o, "status").equals("2")).count()));
            }
            if (t.equals("6")) return res(obj("unreadCount", String.valueOf(notices(u).stream()
                    .filter(x -> x.get("status").getAsInt() == 0).count())));
            double m = t.equals("1") ? pushIncome(u) : t.equals("2") ? sum(rewards(u, false, ""), "reward_money")
                    : t.equals("4") ? sum(rewards(u, true, ""), "reward_money") : t.equals("5") ? n(s(u, "coupon"))
                    : t.equals("7") ? n(s(u, "voucher")) : -1;
            return m < 0 ? err("参数错误") : res(obj("money", Double.valueOf(fmt(m))));
        });
        on("modify-name", (f, u) -> {
            if (blank(f.get("name"))) return err("昵称不能为空");
            u.addProperty("nickname", f.get("name").trim());
            return ok("修改成功");
        });
        on("update-sex", (f, u) -> {
            if (!"1".equals(f.get("sex")) && !"2".equals(f.get("sex"))) return err("性别不正确");
            u.addProperty("sex", Integer.parseInt(f.get("sex")));
            return ok("修改成功");
        });
        on("upload-avatar", (f, u) -> {
            String url = blank(f.get("file")) ? null : upload(f.get("file"));
            if (url == null) return err("图片格式不正确");
            u.addProperty("avatarUrl", url);
            return ok("上传成功");
        });

        // ---- map and charging
        open("device-point", (f, u) -> {
            double lat = n(f.getOrDefault("lat", "")), lng = n(f.getOrDefault("lng", ""));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sh : L("shops")) {
                List<JsonObject> ds = devicesOf(s(sh, "id"));
                rows.add(obj("title", s(sh, "title"), "address", addr(sh), "img", s(sh, "img"), "lat", s(sh, "lat"),
                        "lng", s(sh, "lng"), "can_use", String.valueOf(ds.stream().filter(d -> !inUse(d)).count()),
                        "total", String.valueOf(ds.size()),
                        "distance", String.valueOf(Math.round(meters(lat, lng, n(s(sh, "lat")), n(s(sh, "lng")))))));
            }
            rows.sort((a, b) -> Double.compare(n(s(a, "distance")), n(s(b, "distance"))));
            return page(rows, f, 0);
        });
        on("app-get-device-status", (f, u) -> {
            JsonObject d = find("devices", "device_id", f.get("device_id")), sh = shopOf(d);
            if (sh == null) return err("设备不存在或未绑定店铺");
            boolean busy = inUse(d);
            JsonObject o = busy ? msg("1009", "设备正在使用中") : ok("设备空闲");
            if (busy) {
                JsonObject c = user(s(d, "user_id"));
                o.add("data", obj("user_id", uid(c), "nickname", s(c, "nickname"), "avatarUrl", s(c, "avatarUrl"),
                        "sy_time", String.valueOf((d.get("end").getAsLong() - System.currentTimeMillis()) / 1000),
                        "pwd", s(d, "pwd"), "next_pwd", s(d, "next_pwd"), "real_status", s(d, "online").equals("true") ? "1" : "0"));
            }
            o.addProperty("title", s(sh, "title"));
            o.addProperty("address", addr(sh));
            o.addProperty("image", s(sh, "img"));
            o.addProperty("money", s(d, "price"));
            return o;
        });
        on("app-charge-pay", (f, u) -> {
            JsonObject d = find("devices", "device_id", f.get("device_id")), sh = shopOf(d);
            if (sh == null) return err("设备不存在或未绑定店铺");
            if (inUse(d)) return msg("1009", "设备正在使用中");
            double price = n(s(d, "price"));
            String pt = f.getOrDefault("pay_type", "");
            if (price > 0 && !pt.equals("3")) return thirdPay(pt, "CD" + System.currentTimeMillis() + (++seq), price, "充电费", u);
            if (price > 0) {
                if (n(s(u, "coupon")) < price) return err("充电券余额不足");
                log(u, "coupon", 2, price, "充电消费", "设备编号:" + s(d, "device_id") + ";店铺:" + s(sh, "title"));
            }
            startCharge(u, d, price > 0 ? 3 : 4);
            return ok("支付成功");
        });
        on("app-charge-problem", (f, u) -> keep("problems", f, u, "problem", "phone"));
        on("app-question-naire", (f, u) -> keep("questionnaires", f, u, "content"));
        on("supplier-coop", (f, u) -> keep("coops", f, u, "compay_name", "name", "phone"));

        // ---- notices
        on("app-notice-data", (f, u) -> {
            for (JsonObject x : L("notices")) {
                if (!x.has("home")) continue;
                JsonObject o = ok(s(x, "marquee"));
                o.add("data", x.get("home"));
                return o;
            }
            return err("暂无公告");
        });
        on("get-notice-list", (f, u) -> page(notices(u), f, 1));
        on("get-notice-detail", (f, u) -> {
            JsonObject x = find("notices", "id", f.get("notice_id"));
            if (x == null) return err("公告不存在");
            if (!u.has("read")) u.add("read", new JsonArray());
            if (!u.getAsJsonArray("read").contains(x.get("id"))) u.getAsJsonArray("read").add(x.get("id"));
            return res(obj("message", s(x, "message")));
        });

        // ---- consignee addresses
        on("get-address-list", (f, u) -> page(where("addresses", a -> s(a, "user_id").equals(uid(u))), f, 1));
        on("add-address", (f, u) -> {
            if (blank(f.get("consignee")) || blank(f.get("phone")) || blank(f.get("detail_address"))) return err("请填写完整的收货信息");
            JsonObject a = obj("id", id(), "user_id", uid(u), "is_default", 0);
            L("addresses").add(a);
            return editAddress(u, a, f, "添加成功");
        });
        on("edit-address", (f, u) -> {
            JsonObject a = myAddress(u, f.get("address_id"));
            if (a == null) return err("地址不存在");
            return editAddress(u, a, f, "修改成功");
        });
        on("del-address", (f, u) -> {
            JsonObject a = myAddress(u, f.get("address_id"));
            if (a == null) return err("地址不存在");
            L("addresses").remove(a);
            List<JsonObject> rest = where("addresses", x -> s(x, "user_id").equals(uid(u)));
            if (s(a, "is_default").equals("1") && !rest.isEmpty()) rest.get(0).addProperty("is_default", 1);
            return ok("删除成功");
        });
        on("default-address", (f, u) -> {
            JsonObject a = myAddress(u, f.get("address_id"));
            if (a == null) return err("地址不存在");
            for (JsonObject x : where("addresses", x -> s(x, "user_id").equals(uid(u)))) x.addProperty("is_default", x == a ? 1 : 0);
            return ok("设置成功");
        });

        // ---- shops and devices
        on("get-shop-class", (f, u) -> res(conf.getAsJsonArray("shopClasses")));
        on("device-address-list", (f, u) -> {
            String t = f.getOrDefault("title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sh : where("shops", x -> s(x, "user_id").equals(uid(u)) && s(x, "title").contains(t))) {
                JsonObject o = sh.deepCopy();
                o.addProperty("cc", devicesOf(s(sh, "id")).size());
                rows.add(o);
            }
            return page(rows, f, 1);
        });
        on("add-device-address", (f, u) -> {
            if (blank(f.get("title")) || blank(f.get("shop_class")) || blank(f.get("file"))) return err("请填写店铺名称、类型和图片");
            return saveShop(u, obj("id", id(), "user_id", uid(u), "create_time", now()), f);
        });
        on("edit-device-address", (f, u) -> {
            JsonObject sh = myShop(u, f.get("address_id"));
            return sh == null ? err("店铺不存在") : saveShop(u, sh, f);
        });
        on("del-device-address", (f, u) -> {
            JsonObject sh = myShop(u, f.get("address_id"));
            if (sh == null) return err("店铺不存在");
            for (JsonObject d : devicesOf(s(sh, "id"))) d.addProperty("address_id", "");
            L("shops").remove(sh);
            return ok("删除成功");
        });
        on("device-has-address-new", (f, u) -> {
            JsonObject sh = myShop(u, f.get("address_id"));
            String id = f.getOrDefault("device_id", "").trim();
            if (sh == null) return err("店铺不存在");
            if (id.length() != 10 && id.length() != 12 && id.length() != 13) return err("设备编号不正确");
            JsonObject d = find("devices", "device_id", id), at = shopOf(d);
            if (d == null) return msg("1010", "设备" + id + "尚未登记，是否继续添加？");
            if (at == null) return ok("设备可以添加");
            if (at == sh) return err("该设备已在本店");
            if (s(at, "user_id").equals(uid(u))) return msg("1009", "该设备已绑定在您的店铺“" + s(at, "title") + "”，是否改绑到本店？");
            return msg("1011", "该设备已被其他店铺绑定，是否继续添加？");
        });
        on("add-device-new", (f, u) -> {
            JsonObject sh = myShop(u, f.get("address_id"));
            String id = f.getOrDefault("device_id", "").trim();
            if (sh == null) return err("店铺不存在");
            if (id.length() != 10 && id.length() != 12 && id.length() != 13) return err("设备编号不正确");
            JsonObject d = find("devices", "device_id", id);
            if (d == null) L("devices").add(d = obj("device_id", id, "price", s(conf, "devicePrice")));
            if (shopOf(d) == sh) return err("该设备已在本店");
            d.addProperty("address_id", s(sh, "id"));
            d.addProperty("remark", f.getOrDefault("remark", ""));
            d.addProperty("create_time", now());
            return ok("添加成功");
        });
        on("device-list", (f, u) -> {
            String shop = f.getOrDefault("address_id", ""), id = f.getOrDefault("device_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : myDevices(u)) {
                if ((shop.isEmpty() || s(d, "address_id").equals(shop)) && s(d, "device_id").contains(id))
                    rows.add(obj("device_id", s(d, "device_id"), "remark", s(d, "remark")));
            }
            return page(rows, f, 1);
        });
        on("edit-device-remark", (f, u) -> {
            JsonObject d = find("devices", "device_id", f.get("device_id"));
            if (d == null || !myDevices(u).contains(d)) return err("设备不存在");
            d.addProperty("remark", f.getOrDefault("remark", ""));
            return ok("修改成功");
        });
        on("del-device", (f, u) -> {
            int k = 0;
            for (String id : f.getOrDefault("device_id", "").split(",")) {
                JsonObject d = find("devices", "device_id", id.trim());
                if (d == null || !myDevices(u).contains(d)) continue;
                d.addProperty("address_id", "");
                d.addProperty("remark", "");
                k++;
            }
            return k == 0 ? err("设备不存在") : ok("删除成功");
        });
        on("device-total-count", (f, u) -> {
            int mine = myDevices(u).size(), bought = 0;
            for (JsonObject o : where("orders", o -> s(o, "user_id").equals(uid(u)) && !s(o, "status").equals("0")))
                bought += i(s(o, "product_num"), 0) * i(s(find("products", "id", s(o, "product_id")), "devices"), 0);
            JsonObject o = ok("成功");
            if ("1".equals(f.get("type"))) o.add("results", obj("giveNum", String.valueOf(Math.max(0, bought - mine)), "orderNum", String.valueOf(bought)));
            else o.addProperty("totalCount", String.valueOf(mine));
            return o;
        });

        // ---- income, bills and rewards
        on("shop-charge-bill-list", (f, u) -> {
            List<JsonObject> bills = bills(u);
            JsonObject o = page(bills, f, 1);
            o.addProperty("totalMoney", fmt(sum(bills, "money")));
            o.addProperty("conut", String.valueOf(bills.size()));
            return o;
        });
        on("get-count-sum", (f, u) -> res(obj("count", String.valueOf(bills(u).size()), "totalMoney", fmt(sum(bills(u), "money")))));
        on("charge-bill-clear", (f, u) -> {
            for (JsonObject b : bills(u)) u.addProperty("cleared", Math.max(i(s(u, "cleared"), 0), i(s(b, "id"), 0)));
            return ok("清空成功");
        });
        on("charge-reward-list-new", (f, u) -> page(rewards(u, "1".equals(f.get("intra_area")), f.get("shop_class")), f, 1));
        open("my-team-list-new", (f, u) -> team(f, user(f.get("user_id"))));
        on("agent-recommand-reward-list", (f, u) -> team(f, blank(f.get("one_from")) ? u : user(f.get("one_from"))));
        on("get-yxfrom-info", (f, u) -> {
            JsonObject m = user(s(u, "one_from"));
            return m == null ? msg("1006", "暂无推荐人") : res(member(m));
        });
        on("one-from-judge", (f, u) -> {
            JsonObject m = user(f.get("one_from"));
            return m == null || m == u ? err("推荐码不存在") : ok("推荐人有效");
        });
        on("author-letter", (f, u) -> i(s(u, "agent_grade"), 0) == 0 ? err("您还不是代理")
                : res(obj("name", s(u, "nickname"), "bianhao", "YD" + uid(u), "agent_grade", i(s(u, "agent_grade"), 0),
                "start_time", s(u, "agent_time"))));

        // ---- balances: withdrawals, exchanges, coupons and vouchers
        on("get-tixian-money", (f, u) -> {
            String m = fmt("2".equals(f.get("source")) ? n(s(u, "coupon")) : reward(u));
            return res(obj("rewardMoney", m, "withdrawMoney", m, "tipText", s(conf, "tipText"), "limitText", s(conf, "limitText")));
        });
        on("profit-tixian", (f, u) -> withdraw(f, u, f.getOrDefault("bank", "") + " " + f.getOrDefault("card_num", "")));
        on("profit-tixian-new", (f, u) -> withdraw(f, u, ("2".equals(f.get("type")) ? "支付宝 " : "") + f.getOrDefault("account", "")));
        on("get-tixian-list", (f, u) -> {
            String src = "2".equals(f.get("source")) ? "2" : "1";
            return page(where("records", r -> s(r, "user_id").equals(uid(u)) && s(r, "source").equals(src)), f, 1);
        });
        on("reward-exchange-coupon", (f, u) -> {
            double m = n(f.getOrDefault("money", ""));
            if (m <= 0 || m > reward(u)) return err("可兑换金额不足");
            String kind = "2".equals(f.get("type")) ? "coupon" : "voucher", name = kind.equals("coupon") ? "充电券" : "购物券";
            L("records").add(0, obj("user_id", uid(u), "source", "1", "status", 1, "money", fmt(m), "real_money", fmt(m),
                    "service_fee", "0", "remark", "兑换" + name, "create_time", now()));
            log(u, kind, 1, m, "奖励兑换", "收益兑换" + name + fmt(m) + "元");
            return ok("兑换成功");
        });
        on("shop-coupon-send", (f, u) -> send(f, u, "coupon", "充电券"));
        on("vouchers-send", (f, u) -> send(f, u, "voucher", "购物券"));
        on("shop-coupon-list", (f, u) -> page(logs(u, "coupon"), f, 1));
        on("vouchers-list", (f, u) -> page(logs(u, "voucher"), f, 1));
        on("recharge-coupon", (f, u) -> {
            double m = n(f.getOrDefault("money", ""));
            if (m <= 0) return err("充值金额不正确");
            return thirdPay(f.getOrDefault("pay_type", ""), "CZ" + System.currentTimeMillis() + (++seq), m,
                    "1".equals(f.get("type")) ? "购物券充值" : "充电券充值", u);
        });
        on("shop-coupon-give-list", (f, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : myDevices(u))
                rows.add(obj("device_id", s(d, "device_id"), "already_money", fmt(sum(couponCharges(s(d, "device_id")), "money")),
                        "start_time", s(d, "create_time")));
            return page(rows, f, 1);
        });
        on("shop-coupon-give-detail-list", (f, u) -> {
            JsonObject d = find("devices", "device_id", f.get("device_id"));
            if (d == null || !myDevices(u).contains(d)) return err("设备不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : couponCharges(s(d, "device_id"))) rows.add(obj("create_time", s(c, "pay_time"), "give_money", s(c, "money")));
            return page(rows, f, 1);
        });

        // ---- store and orders
        on("shop-product-list-new", (f, u) -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : where("products", p -> !p.has("apply_grade"))) a.add(p);
            return res(a);
        });
        on("buy-device-show", (f, u) -> {
            JsonObject p = find("products", "apply_grade", f.get("apply_grade"));
            return p == null ? err("暂无商品") : res(p);
        });
        on("create-order", (f, u) -> {
            JsonObject p = find("products", "id", f.get("product_id")), a = myAddress(u, f.get("address_id"));
            int num = i(f.getOrDefault("num", ""), 0), min = i(s(p, "num"), 1), mul = Math.max(1, i(s(p, "multiple"), 1));
            if (p == null) return err("商品不存在");
            if (a == null) return err("请选择收货地址");
            if (num < min || num % mul != 0) return err("购买数量须不少于" + min + "件且为" + mul + "的倍数");
            if (!blank(f.get("one_from")) && (user(f.get("one_from")) == null || f.get("one_from").equals(uid(u)))) return err("推荐码不存在");
            JsonObject o = obj("out_trade_no", "YD" + System.currentTimeMillis() + (++seq), "user_id", uid(u), "status", "0",
                    "product_id", s(p, "id"), "name", s(p, "name"), "image", s(p, "image"), "price", s(p, "price"),
                    "product_num", String.valueOf(num), "postage", s(p, "postage"),
                    "money", fmt(num * n(s(p, "price")) + n(s(p, "postage"))), "create_time", now(),
                    "consignee", s(a, "consignee"), "phone", s(a, "phone"),
                    "address", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "detail_address"),
                    "use_coupon", s(p, "use_coupon"), "remark", f.getOrDefault("remark", ""), "one_from", f.getOrDefault("one_from", ""));
            L("orders").add(0, o);
            return payOrder(u, o, f.getOrDefault("pay_type", ""));
        });
        on("get-order-list", (f, u) -> {
            String st = f.getOrDefault("status", "");
            return page(where("orders", o -> s(o, "user_id").equals(uid(u)) && (st.isEmpty() || s(o, "status").equals(st))), f, 1);
        });
        on("unpay-order-judge-pay", (f, u) -> {
            JsonObject o = order(u, f, "0");
            return o == null ? err("订单不存在或已支付")
                    : res(obj("consignee", s(o, "consignee"), "phone", s(o, "phone"), "address", s(o, "address"), "use_coupon", s(o, "use_coupon")));
        });
        on("unpay-order-pay", (f, u) -> {
            JsonObject o = order(u, f, "0");
            return o == null ? err("订单不存在或已支付") : payOrder(u, o, f.getOrDefault("pay_type", ""));
        });
        on("cancel-order", (f, u) -> {
            JsonObject o = order(u, f, "0");
            if (o == null) return err("订单不能取消");
            L("orders").remove(o);
            return ok("订单已取消");
        });
        on("confirm-receipt", (f, u) -> {
            JsonObject o = order(u, f, "2");
            if (o == null) return err("订单尚未发货");
            o.addProperty("status", "3");
            return ok("已确认收货");
        });
        on("track-express", (f, u) -> {
            JsonObject o = order(u, f, null);
            return o == null || !o.has("express") ? err("暂无物流信息") : res(o.get("express"));
        });
    }

    // ---- helpers of the paths above

    static JsonObject bind(Map<String, String> f, String key) {
        if (blank(f.get(key))) return err("第三方账号不存在");
        JsonObject m = smsUser(f);
        if (m == null) return err("验证码错误");
        for (JsonObject x : where("users", x -> s(x, key).equals(f.get(key)))) x.remove(key);
        m.addProperty(key, f.get(key));
        return login(m);
    }

    static JsonObject keep(String table, Map<String, String> f, JsonObject u, String... required) {
        for (String k : required) if (blank(f.get(k))) return err("请填写完整信息");
        JsonObject o = obj("user_id", uid(u), "create_time", now());
        for (Map.Entry<String, String> e : f.entrySet())
            if (!List.of("session_id", "sign", "timestamp", "current_version").contains(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        L(table).add(o);
        return ok("提交成功");
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    static List<JsonObject> notices(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray read = u.has("read") ? u.getAsJsonArray("read") : new JsonArray();
        for (JsonObject x : L("notices"))
            rows.add(obj("id", s(x, "id"), "title", s(x, "title"), "title_image", s(x, "title_image"), "create_time", s(x, "create_time"),
                    "status", read.contains(x.get("id")) || s(x, "status").equals("1") ? 1 : 0));
        return rows;
    }

    static JsonObject myAddress(JsonObject u, String id) {
        JsonObject a = find("addresses", "id", id);
        return a != null && s(a, "user_id").equals(uid(u)) ? a : null;
    }

    /** Saves the form into address a and answers msg with the address id. */
    static JsonObject editAddress(JsonObject u, JsonObject a, Map<String, String> f, String msg) {
        for (String k : List.of("consignee", "phone", "province", "city", "area", "detail_address"))
            if (f.get(k) != null) a.addProperty(k, f.get(k));
        if (f.get("sex") != null) a.addProperty("sex", i(f.get("sex"), 1));
        List<JsonObject> mine = where("addresses", x -> s(x, "user_id").equals(uid(u)));
        if ("1".equals(f.get("is_default")) || mine.size() == 1)
            for (JsonObject x : mine) x.addProperty("is_default", x == a ? 1 : 0);
        else if ("0".equals(f.get("is_default"))) a.addProperty("is_default", 0);
        JsonObject o = ok(msg);
        o.addProperty("address_id", s(a, "id"));
        return o;
    }

    static JsonObject saveShop(JsonObject u, JsonObject sh, Map<String, String> f) {
        String img = blank(f.get("file")) ? null : upload(f.get("file"));
        if (!blank(f.get("file")) && img == null) return err("图片格式不正确");
        if (img != null) sh.addProperty("img", img);
        for (String k : List.of("title", "shop_class", "phone", "province", "city", "area", "detail_address"))
            if (f.get(k) != null) sh.addProperty(k, f.get(k));
        for (String k : List.of("lat", "lng")) if (f.get(k) != null) sh.addProperty(k, n(f.get(k)));
        if (!L("shops").contains(sh)) L("shops").add(0, sh);
        JsonObject o = ok("保存成功");
        o.addProperty("address_id", s(sh, "id"));
        return o;
    }

    static List<JsonObject> bills(JsonObject u) {
        int cleared = i(s(u, "cleared"), 0);
        List<JsonObject> rows = rewards(u, false, "");
        rows.removeIf(r -> i(s(r, "id"), 0) <= cleared);
        return rows;
    }

    static JsonObject team(Map<String, String> f, JsonObject owner) {
        if (owner == null) return err("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(uid(owner))) rows.add(member(m));
        return page(rows, f, 1);
    }

    static JsonObject withdraw(Map<String, String> f, JsonObject u, String to) {
        String src = f.getOrDefault("source", "");
        if (!src.equals("1") && !src.equals("2")) return err("提现来源不正确");
        double m = n(f.getOrDefault("money", "")), fee = m * conf.get("feeRate").getAsDouble();
        if (blank(f.get("name")) || blank(to)) return err("请填写完整的收款信息");
        if (m <= 0 || m > (src.equals("2") ? n(s(u, "coupon")) : reward(u))) return err("可提现金额不足");
        if (src.equals("2")) log(u, "coupon", 4, m, "提现", "提现至:" + to.trim());
        L("records").add(0, obj("user_id", uid(u), "source", src, "status", 0, "money", fmt(m), "real_money", fmt(m - fee),
                "service_fee", fmt(fee), "remark", "提现至:" + to.trim() + ";收款人:" + f.get("name"), "create_time", now()));
        return ok("提现申请已提交");
    }

    static JsonObject send(Map<String, String> f, JsonObject u, String kind, String name) {
        double m = n(f.getOrDefault("money", ""));
        JsonObject to = user(f.get("to_user_id"));
        if (m <= 0) return err("赠送金额不正确");
        if (to == null || !s(to, "phone").equals(f.get("phone"))) return err("用户ID与手机号不匹配");
        if (to == u) return err("不能赠送给自己");
        if (n(s(u, kind)) < m) return err(name + "余额不足");
        log(u, kind, 3, m, "赠送" + name, "赠送给:" + s(to, "nickname") + "(" + uid(to) + ")");
        log(to, kind, 1, m, "获得" + name, "来自:" + s(u, "nickname") + "(" + uid(u) + ")");
        return ok("赠送成功");
    }

    static List<JsonObject> logs(JsonObject u, String kind) {
        return where("logs", l -> s(l, "user_id").equals(uid(u)) && s(l, "kind").equals(kind));
    }

    static List<JsonObject> couponCharges(String deviceId) {
        List<JsonObject> rows = where("charges", c -> s(c, "device_id").equals(deviceId) && s(c, "pay_type").equals("3"));
        Collections.reverse(rows);
        return rows;
    }

    static JsonObject order(JsonObject u, Map<String, String> f, String status) {
        JsonObject o = find("orders", "out_trade_no", f.get("out_trade_no"));
        return o != null && s(o, "user_id").equals(uid(u)) && (status == null || s(o, "status").equals(status)) ? o : null;
    }
}
