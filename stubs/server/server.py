#!/usr/bin/env python3
# Stand-in for the app's own server (the HTTP back end of net.quavilin.calories), not the real one.
# A small working replacement written from the app's callers: api/Api.java, api_chat/ChatApi.java,
# the R.string GET_*/SET_* paths and the plain OkHttp calls. It keeps what the app sends in SQLite
# and answers from it, and serves the product catalogue in catalog.json beside this file.
# No AI, ad, billing or sign-in service is behind it: the AI calls get a plain stand-in built from
# the request, coupons and purchases are never granted, and sign-in tokens are not verified.
#
# Start:  python3 stubs/server/server.py [--port 8089] [--data DIR] [--admin USER_ID ...]
# Python 3 standard library only. Listens on 127.0.0.1 only.

import argparse
import base64
import datetime
import hashlib
import json
import math
import os
import re
import secrets
import sqlite3
import struct
import sys
import threading
import zlib
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(HERE))
PAGE_PROD = 200          # products per page of get_prod_v2.php
PAGE_SYNC = 1001         # rows per sync page; the app asks again while a reply holds more than 1000
PAGE_CHAT = 50           # messages per get_list_chat.php page
MAX_BODY = 32 * 1024 * 1024
SYNC_TABLES = [("meals", 1), ("prod", 2), ("sostav", 3), ("dnevnik", 4), ("profile", 5),
               ("notice", 6), ("prize_user", 7)]
# Columns each synced table returns on download, with the value used when the upload left one out
# (Android's JSONObject drops keys whose value is null, and the app's reader calls getString/getInt).
SYNC_FIELDS = {
    "meals": {"date_create": "", "name": "", "time_vib": "", "del": 0, "tip": 0},
    "notice": {"name": "", "del": 0, "tip": 0, "h": 0, "m": 0, "active": 1, "days_week": ""},
    "prize_user": {"date_create": "", "del": 0, "id_prize": 0, "is_success": 0, "is_show": 0},
    "profile": dict({"name": "", "date_birthday": "", "sex": 0, "json_fields": "{}"},
                    **{k: 0 for k in ("rost", "ves", "ves_super", "sheya", "grud", "ruka", "zapyastie",
                                      "talia", "givot", "bedro", "noga_verh", "noga_ikra", "fis",
                                      "speed_pohud", "speed_nabor", "tip_raschet", "tip_norm",
                                      "my_norma_kkal", "my_norma_water", "my_cb_kkal", "my_cb_water",
                                      "my_norma_b", "my_cb_b", "my_norma_g", "my_cb_g", "my_norma_u",
                                      "my_cb_u")}),
    "sostav": {"date_create": "", "name": "", "note": "", "gr": 0, "b": 0, "g": 0, "u": 0, "kkal": 0,
               "del": 0, "tip": 1, "id_prod": 0, "id_recept": 0},
    "prod": {"date_create": "", "name": "", "note": "", "gr": 0, "b": 0, "g": 0, "u": 0, "kkal": 0,
             "del": 0, "tip": 11, "heat": 0, "code": "", "img_url": ""},
    "dnevnik": {"date": "", "date_create": "", "name": "", "gr": 0, "b": 0, "g": 0, "u": 0, "kkal": 0,
                "del": 0, "tip": 1, "id_prod": 0, "id_meals": 0, "water": 0, "tip_data": 0,
                "json_fields": "{}"},
}

SCHEMA = """
create table if not exists installs (install text primary key, first_seen text, last_seen text,
    version_code integer default 0, package_name text, lang text, user_data text, ref text,
    id_uuid text, huawei_device text);
create table if not exists users (id integer primary key autoincrement, identity text unique,
    token text unique, install text, login text, name text default '', city text default '',
    bottom_text text default '', is_show_ves integer default 0, is_show_rost integer default 0,
    img_path text default '', is_admin integer default 0, is_moderator integer default 0,
    is_ban integer default 0, notif integer default 1, push_id text, huawei_push_id text,
    device text default '', vers_app text default '', lang text default '', timezone text,
    deleted integer default 0, created text, last_seen text);
create table if not exists prod (id integer primary key autoincrement, name text, kkal real,
    b real, g real, u real, tip integer default 1, del integer default 0, popular integer default 0,
    is_nut integer default 0, is_check integer default 0, img_url text default '',
    code text default '', version integer default 0, source text default 'catalog',
    nutrients text default '{}', ext_id text, install text, user_id integer, img_url_source text,
    url_source text, created text);
create index if not exists prod_code on prod(code);
create table if not exists translations (id integer primary key autoincrement, db text,
    row_id integer, lang text, text text, user_id integer, install text, created text);
create table if not exists appeals (id integer primary key autoincrement, kind text, install text,
    user_id integer, target_id integer, payload text, created text);
create table if not exists sync_rows (id_out integer primary key autoincrement, user_id integer,
    tbl text, version_out integer, fields text, created text);
create index if not exists sync_rows_u on sync_rows(user_id, tbl, version_out);
create table if not exists sync_versions (user_id integer, tbl text, version integer,
    primary key (user_id, tbl));
create table if not exists backups (id integer primary key autoincrement, user_token text unique,
    install text, created text);
create table if not exists backup_tables (id integer primary key autoincrement, backup_id integer,
    tbl text, rows integer, param_json text, created text);
create table if not exists feedback (id integer primary key autoincrement, install text,
    user_id integer, email text, subject text, msg text, type_system integer, files_json text,
    app_name text, app_version text, app_lang text, app_pay text, os_version text, created text);
create table if not exists files (id integer primary key autoincrement, kind text, login text,
    user_id integer, orig_name text, path text, created text);
create table if not exists data_records (id integer primary key autoincrement, install text,
    user_id integer, date text, data text, steps integer, created text);
create table if not exists coupons (code text primary key, date_end text);
create table if not exists coupon_tries (id integer primary key autoincrement, install text,
    user_id integer, cupon text, huawei_device text, ok integer, created text);
create table if not exists payments (id integer primary key autoincrement, install text,
    user_id integer, json_pay text, granted integer default 0, created text);
create table if not exists posts (id integer primary key autoincrement, user_id integer, title text,
    msg text, is_pro integer default 0, lang text, del integer default 0, is_private integer default 0,
    user2 integer default 0, created text, updated text);
create table if not exists post_status (user_id integer, post_id integer, enabled integer default 1,
    last_seen_id integer default 0, seen_at text, primary key (user_id, post_id));
create table if not exists chats (id integer primary key autoincrement, post_id integer,
    user_id integer, msg text default '', tip integer default 1, img text default '',
    img_min text default '', img_json text default '', img_min_json text default '',
    ext_file text default '', id_parent integer default 0, id_user_parent integer default 0,
    msg_parent text default '', is_info integer default 0, is_info_admin integer default 0,
    del integer default 0, edited integer default 0, created text);
create table if not exists likes (chat_id integer, user_id integer, created text,
    primary key (chat_id, user_id));
create table if not exists favs (chat_id integer, user_id integer, created text,
    primary key (chat_id, user_id));
create table if not exists points (kind text, chat_id integer, post_id integer, from_user integer,
    to_user integer, created text, primary key (kind, chat_id, from_user));
create table if not exists blocks (user_id integer, blocked_id integer, primary key (user_id, blocked_id));
create table if not exists notyf (id integer primary key autoincrement, user_id integer,
    chat_id integer, tip integer, sent integer default 0, created text);
create table if not exists site_sessions (session_id text primary key, user_id integer,
    is_qr_code integer, created text);
"""


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def to_int(v, default=0):
    try:
        return int(float(v))
    except (TypeError, ValueError):
        return default


def to_float(v, default=0.0):
    try:
        f = float(str(v).replace(",", "."))
        return f if math.isfinite(f) else default
    except (TypeError, ValueError):
        return default


def to_bool(v):
    return str(v).strip().lower() in ("1", "true", "yes", "on")


class Store:
    """SQLite state of the server, one connection guarded by a lock."""

    def __init__(self, data_dir, catalog_path, admins):
        self.dir = data_dir
        self.files = os.path.join(data_dir, "files")
        os.makedirs(self.files, exist_ok=True)
        self.lock = threading.RLock()
        self.db = sqlite3.connect(os.path.join(data_dir, "server.db"), check_same_thread=False,
                                  isolation_level=None)
        self.db.row_factory = sqlite3.Row
        self.db.execute("pragma journal_mode=wal")
        self.db.execute("pragma synchronous=normal")
        self.db.executescript(SCHEMA)
        with open(catalog_path, encoding="utf-8") as f:
            self.catalog = json.load(f)
        self.db.execute("begin")
        self.load_catalog()
        for uid in admins:
            self.db.execute("update users set is_admin=1 where id=?", (uid,))
        self.db.execute("commit")

    def load_catalog(self):
        """Puts the catalogue file's products into the prod table; a changed row gets the file's version."""
        ver = to_int(self.catalog.get("version"), 1)
        newer = max(ver, self.db.execute("select coalesce(max(version), 0) from prod").fetchone()[0] + 1)
        for p in self.catalog.get("products", []):
            nut = json.dumps(p.get("nutrients") or {})
            vals = (p["name"], to_float(p.get("kkal")), to_float(p.get("b")), to_float(p.get("g")),
                    to_float(p.get("u")), to_int(p.get("tip"), 1), 1 if p.get("nutrients") else 0,
                    p.get("code", ""), nut)
            row = self.db.execute("select name, kkal, b, g, u, tip, is_nut, code, nutrients from prod "
                                  "where id=? and source='catalog'", (p["id"],)).fetchone()
            if row is None:
                self.db.execute("insert or replace into prod (id, name, kkal, b, g, u, tip, is_nut, code, "
                                "nutrients, is_check, version, source, created) "
                                "values (?,?,?,?,?,?,?,?,?,?,1,?,'catalog',?)",
                                (p["id"],) + vals + (ver, now()))
            elif tuple(row) != vals:
                self.db.execute("update prod set name=?, kkal=?, b=?, g=?, u=?, tip=?, is_nut=?, code=?, "
                                "nutrients=?, version=? where id=?", vals + (newer, p["id"]))

    def next_prod_id(self):
        """Catalogue products and users' synced products share one id space: the app looks both up
        in its prod table by id_out."""
        return max(self.one("select coalesce(max(id), 0) from prod")[0],
                   self.one("select coalesce(max(id_out), 0) from sync_rows")[0]) + 1

    def q(self, sql, args=()):
        return self.db.execute(sql, args).fetchall()

    def one(self, sql, args=()):
        return self.db.execute(sql, args).fetchone()

    def ex(self, sql, args=()):
        return self.db.execute(sql, args)

    def save_file(self, kind, data, orig_name, login="", user_id=None):
        ext = os.path.splitext(unquote(orig_name or ""))[1].lower()
        if not re.fullmatch(r"\.[a-z0-9]{1,5}", ext):
            ext = ".bin"
        name = "%s_%s%s" % (kind, secrets.token_hex(8), ext)
        with open(os.path.join(self.files, name), "wb") as f:
            f.write(data)
        path = "files/" + name
        if kind in ("chat", "avatar"):
            # the chat's rows, avatars and image preview load these as they come: a full address
            path = BASE + path
        self.ex("insert into files (kind, login, user_id, orig_name, path, created) values (?,?,?,?,?,?)",
                (kind, login, user_id, orig_name, path, now()))
        return path


class Req:
    def __init__(self, path, params, files, body):
        self.path = path
        self.p = params
        self.files = files
        self.body = body

    def s(self, *names, default=""):
        for n in names:
            v = self.p.get(n)
            if v is not None and v != "":
                return v
        if self.body.lstrip().startswith("{"):
            o = self.json_payload()
            for n in names:
                v = o.get(n) if o else None
                if isinstance(v, (str, int, float)) and not isinstance(v, bool) and v != "":
                    return str(v)
        return default

    def i(self, name, default=0):
        return to_int(self.p.get(name), default)

    def json_payload(self, key=None):
        """The JSON object the app posted: the whole body, or a form field that holds one."""
        cands = [self.body] + list(self.p.values())
        for c in cands:
            c = (c or "").strip()
            if c.startswith("{"):
                try:
                    o = json.loads(c)
                except ValueError:
                    continue
                if isinstance(o, dict) and (key is None or key in o):
                    return o
        return None


def ok(**kw):
    d = {"code": 0, "error": ""}
    d.update(kw)
    return d


def err(code, text, **kw):
    d = {"code": code, "error": text}
    d.update(kw)
    return d


class App:
    def __init__(self, store):
        self.st = store
        self.routes = {}
        r = self.routes
        # main API (api/Api.java) and the R.string paths
        r["/api/ca_v1/get_prod.php"] = self.get_prod_head
        r["/api/ca_v1/get_prod_v2.php"] = self.get_prod_page
        r["/update/calories/version.php"] = self.version
        r["/api/ca_v1/set_ref.php"] = self.set_ref
        r["/api/ca_v1/delete_user.php"] = self.delete_user
        r["/api/ca_v1/appeal_prod.php"] = self.appeal_prod
        r["/api/ca_v1/set_stat_prod.php"] = self.set_stat_prod
        r["/api/ca_v1/get_prod_by_name.php"] = self.get_prod_by_name
        r["/api/ca_v1/get_info_prod.php"] = self.get_info_prod
        r["/api/ca_v1/auth_huawei.php"] = self.auth_huawei
        r["/api/ca_v1/auth_google.php"] = self.auth_google
        r["/api/ca_v1/auth.php"] = self.auth_google
        r["/api/ca_v1/get_translate.php"] = self.get_translate
        r["/api/ca_v1/set_translate.php"] = self.set_translate
        r["/api/ca_v1/set_pay_marathon.php"] = self.set_pay
        r["/api/ca_v1/set_data_storage.php"] = self.set_data_storage
        r["/api/ca_v1/get_user.php"] = self.get_user
        r["/api/ca_v1/setcupon_counter.php"] = self.set_cupon
        r["/api/ca_v1/set_cupon.php"] = self.set_cupon
        r["/api/ca_v1/set_huawei_watch.php"] = self.set_huawei_watch
        r["/api/ca_v1/get_filter_settings.php"] = self.get_filter_settings
        r["/api/ca_v1/set_backup.php"] = self.set_backup
        r["/api/ca_v1/get_recipe_openai.php"] = self.recipe_ai
        r["/api/ca_v1/get_recipe_image_openai.php"] = self.recipe_image_ai
        r["/api/feedback.php"] = self.feedback
        r["/report/report.php"] = self.report_file
        r["/api/ca_v1/get_settings.php"] = self.get_settings
        r["/api/ca_v1/get_synch.php"] = self.get_synch
        r["/api/ca_v1/get_shtrihcode.php"] = self.get_shtrihcode
        r["/api/ca_v1/set_shtrihcode.php"] = self.set_shtrihcode
        r["/api/ca_v1/set_prod_code.php"] = self.set_prod_code
        r["/api/prod_v1/setphoto.php"] = self.prod_photo
        r["/api/ca_v1/get_share_recept.php"] = self.get_share_recept
        # chat API (api_chat/ChatApi.java)
        c = "/api/chat_v1/"
        for name, fn in [
            ("auth_site_session", self.auth_site_session), ("upload_photo", self.upload_photo),
            ("set_status", self.set_status), ("get_list_chat", self.get_list_chat),
            ("get_notyf_me_chat", self.get_notyf_me_chat), ("get_notyf_chat", self.get_notyf_chat),
            ("get_post_by_id", self.get_post_by_id), ("add_post_private", self.add_post_private),
            ("add_post", self.add_post), ("setphoto", self.set_photo), ("set_photo", self.set_photo),
            ("add_chat", self.add_chat), ("add_chat_images", self.add_chat_images),
            ("get_list_posts", self.get_list_posts), ("set_notif_device", self.set_notif_device),
            ("get_info_chat", self.get_info_chat), ("get_list_user_show_chat", self.list_user_show),
            ("set_point", self.set_point), ("set_point_maggi", self.set_point),
            ("set_point_sport", self.set_point), ("set_information", self.set_information),
            ("set_information_admin", self.set_information), ("new_name", self.new_name),
            ("get_list_user_points", self.list_user_points), ("get_list_user_fav", self.list_user_fav),
            ("get_list_user_likes", self.list_user_likes), ("edit_chat", self.edit_chat),
            ("edit_post", self.edit_post), ("del_chat", self.del_chat), ("del_post", self.del_post),
            ("set_fav", self.set_fav), ("set_like", self.set_like), ("ban_chat", self.ban_chat),
            ("block_user", self.block_user), ("appeal", self.chat_appeal), ("set_pdf", self.set_pdf)]:
            r[c + name + ".php"] = fn

    # ------------------------------------------------------------------ common
    def dispatch(self, req):
        fn = self.routes.get(req.path)
        if fn is None:
            return None
        st = self.st
        with st.lock:
            st.ex("begin")
            try:
                self.note_install(req)
                res = fn(req)
            except Exception:
                st.ex("rollback")
                raise
            st.ex("commit")
            return res

    def note_install(self, req):
        inst = req.s("android_id_install", "id_install")
        if not inst:
            return
        vc = req.i("version_code")
        row = self.st.one("select version_code from installs where install=?", (inst,))
        if row is None:
            self.st.ex("insert into installs (install, first_seen, last_seen, version_code, package_name) "
                       "values (?,?,?,?,?)", (inst, now(), now(), vc, req.s("package_name")))
        else:
            self.st.ex("update installs set last_seen=?, version_code=max(version_code, ?) where install=?",
                       (now(), vc, inst))

    def user(self, req):
        tok = req.s("token", "user_token", "token_auth", "user_session")
        if not tok:
            return None
        return self.st.one("select * from users where token=? and deleted=0", (tok,))

    def dead_token(self, req):
        tok = req.s("token", "user_token", "token_auth", "user_session")
        return bool(tok) and self.st.one("select 1 from users where token=? and deleted=1", (tok,)) is not None

    def need_user(self, req):
        u = self.user(req)
        if u is None:
            return None, err(-8, "Sign in first")
        return u, None

    def lang(self, req, u=None):
        lang = req.s("lang", "app_lang")
        if lang.startswith("{"):
            try:
                o = json.loads(lang)
                lang = str(o.get("langApp") or o.get("sysLanguage") or "")
            except (ValueError, AttributeError):
                lang = ""
        if not lang and u is not None:
            lang = u["lang"] or ""
        return (lang or "en")[:8]

    # ------------------------------------------------------------------ sign-in
    def issue_user(self, identity, login, name, req):
        st = self.st
        u = st.one("select * from users where identity=?", (identity,))
        token = secrets.token_hex(20)
        inst = req.s("android_id_install")
        if u is None:
            st.ex("insert into users (identity, token, install, login, name, created, last_seen) "
                  "values (?,?,?,?,?,?,?)", (identity, token, inst, login, name, now(), now()))
        elif u["deleted"]:
            # a deleted account that signs in again starts empty, under a new token
            st.ex("update users set token=?, install=?, deleted=0, last_seen=? where id=?",
                  (token, inst, now(), u["id"]))
        else:
            # the same account on another device shares its token, so both sync the same rows
            st.ex("update users set install=?, last_seen=? where id=?", (inst, now(), u["id"]))
        u = st.one("select * from users where identity=?", (identity,))
        return u

    def profile_reply(self, u):
        return ok(id_user=u["id"], cup="", is_add_post=self.can_add_post(u), is_moderator=u["is_moderator"],
                  is_admin=u["is_admin"], my_name=u["name"] or "", img_dir="files/",
                  img_path=u["img_path"] or "", id_id=u["id"], login=u["login"] or "",
                  device={"token": u["token"]}, is_auth=1)

    @staticmethod
    def token_claims(tok):
        """Reads the claims of a JWT-shaped ID token (no signature check: no sign-in service is here)."""
        parts = tok.split(".")
        if len(parts) == 3:
            try:
                pad = parts[1] + "=" * (-len(parts[1]) % 4)
                c = json.loads(base64.urlsafe_b64decode(pad.encode()))
                if isinstance(c, dict):
                    return c
            except (ValueError, TypeError):
                pass
        return {}

    def auth_google(self, req):
        tok = req.s("id_token", "token", "idToken")
        if not tok:
            return err(1, "No sign-in token")
        c = self.token_claims(tok)
        ident = "google:" + str(c.get("sub") or c.get("email") or hashlib.sha256(tok.encode()).hexdigest())
        login = str(c.get("email") or req.s("login", "email"))
        u = self.issue_user(ident, login, str(c.get("name") or req.s("name")), req)
        return self.profile_reply(u)

    def auth_huawei(self, req):
        tok = req.s("token")
        uid = req.s("uid")
        if not tok and not uid:
            return err(1, "No sign-in token")
        c = self.token_claims(tok)
        ident = "huawei:" + (uid or str(c.get("sub") or hashlib.sha256(tok.encode()).hexdigest()))
        u = self.issue_user(ident, str(c.get("email") or ""), str(c.get("display_name") or c.get("name") or ""), req)
        self.st.ex("update users set vers_app=?, device=?, timezone=?, push_id=coalesce(nullif(?,''), push_id) "
                   "where id=?", (req.s("vers_app"), "%s %s Android %s" % (req.s("manufacturer"), req.s("phone_model"),
                                 req.s("vers_android")), req.s("timezone"), req.s("gcm_token"), u["id"]))
        return self.profile_reply(u)

    # ------------------------------------------------------------------ settings, user, version
    def table_version(self, uid, tbl):
        row = self.st.one("select version from sync_versions where user_id=? and tbl=?", (uid, tbl))
        return row["version"] if row else 0

    def get_settings(self, req):
        if self.dead_token(req):
            return err(-1111, "This account was deleted")
        u = self.user(req)
        cfg = self.st.catalog.get("settings", {})
        cat_ver = self.st.one("select coalesce(max(version), 0) v from prod where source='catalog'")["v"]
        data = [{"id": 1, "name": "prod", "value": str(cat_ver), "version": cat_ver}]
        dv = [{"name": t, "version": self.table_version(u["id"], t) if u else 0, "sort": s}
              for t, s in SYNC_TABLES]
        reklama = {"type": cfg.get("reklama_type", "adsense"), "url": cfg.get("reklama_url", ""),
                   "click_url": cfg.get("reklama_click_url", "")}
        return ok(is_auth=1 if u else 0, is_pro_cupon=self.pro_coupon(u), type_pro_price=to_int(cfg.get("type_pro_price")),
                  time_pause_for_full_ads=to_int(cfg.get("time_pause_for_full_ads"), 60),
                  data=data, data_version=dv, reklama=reklama)

    def pro_coupon(self, u):
        """1 only while the user holds an accepted, unexpired coupon; the stand-in has no coupon list."""
        if u is None:
            return 0
        row = self.st.one("select c.date_end from coupon_tries t join coupons c on c.code=t.cupon "
                          "where t.user_id=? and t.ok=1 order by t.id desc limit 1", (u["id"],))
        if row is None:
            return 0
        return 1 if (row["date_end"] is None or row["date_end"] > now()) else 0

    def get_user(self, req):
        u = self.user(req)
        inst = req.s("android_id_install")
        if inst:
            self.st.ex("update installs set user_data=?, lang=? where install=?",
                       (req.s("user_data"), self.lang(req, u), inst))
        cfg = self.st.catalog.get("settings", {})
        d = ok(cupon=None, cupon_old=None, is_auth=1 if u else 0, id_user=u["id"] if u else 0,
               pay={"url": cfg.get("reklama_url", ""), "click_url": cfg.get("reklama_click_url", "")},
               ads=to_int(cfg.get("ads"), 2), time_pause_for_full_ads=to_int(cfg.get("time_pause_for_full_ads"), 60),
               is_admin=u["is_admin"] if u else 0)
        for k in ("banner_chat", "banner_full_chat", "banner_list_chat", "banner_dnevnik",
                  "banner_list_dnevnik", "banner_dnevnik_my_prod", "banner_full_dnevnik",
                  "ads_banner_list_chat", "ads_banner_list_dnevnik", "show_gdpr", "is_new_step_method"):
            if k in cfg:
                d[k] = to_int(cfg[k])
        return d

    def version(self, req):
        """The release in version.json of the data folder (version, notes, message), as published
        there; fields it leaves out: the newest app version code any client has reported, no notes."""
        row = self.st.one("select coalesce(max(version_code), 0) v from installs")
        data = {"code_version": row["v"], "name_version": str(row["v"]) if row["v"] else "",
                "title": "", "note": "", "url": "", "id_open": 0, "title_open": "", "note_open": "",
                "id_msg": 0, "title_msg": "", "note_msg": "", "url_msg": ""}
        path = os.path.join(self.st.dir, "version.json")
        if os.path.exists(path):
            with open(path, encoding="utf-8") as f:
                data.update(json.load(f))
        return ok(data=data)

    def set_ref(self, req):
        inst = req.s("android_id_install")
        if not inst:
            return err(1, "No installation id")
        row = self.st.one("select ref from installs where install=?", (inst,))
        if row is not None and row["ref"]:
            return err(2, "Referral already set")
        self.st.ex("update installs set ref=?, id_uuid=? where install=?", (req.s("ref"), req.s("id_uuid"), inst))
        return ok()

    def delete_user(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        st = self.st
        st.ex("delete from sync_rows where user_id=?", (u["id"],))
        st.ex("delete from sync_versions where user_id=?", (u["id"],))
        st.ex("delete from post_status where user_id=?", (u["id"],))
        st.ex("delete from notyf where user_id=?", (u["id"],))
        st.ex("update users set deleted=1, name='', city='', img_path='', login='' where id=?", (u["id"],))
        return ok()

    def set_cupon(self, req):
        u = self.user(req)
        code = req.s("cupon").strip()
        if not code:
            return err(1, "Enter a coupon code")
        if u is None:
            return err(-8, "Sign in to activate a coupon")
        c = self.st.one("select * from coupons where code=?", (code,))
        good = c is not None and (c["date_end"] is None or c["date_end"] > now())
        self.st.ex("insert into coupon_tries (install, user_id, cupon, huawei_device, ok, created) values (?,?,?,?,?,?)",
                   (req.s("android_id_install"), u["id"], code, req.s("huawei_device"), 1 if good else 0, now()))
        return ok() if good else err(2, "Unknown coupon")

    def set_huawei_watch(self, req):
        inst = req.s("android_id_install")
        if inst:
            self.st.ex("update installs set huawei_device=? where install=?", (req.s("huawei_device"), inst))
        return err(2, "No promotion for this device")

    def set_pay(self, req):
        u = self.user(req)
        self.st.ex("insert into payments (install, user_id, json_pay, granted, created) values (?,?,?,0,?)",
                   (req.s("android_id_install"), u["id"] if u else None, req.s("JSON_PAY"), now()))
        return err(2, "Purchase not confirmed")

    def set_data_storage(self, req):
        u = self.user(req)
        try:
            recs = json.loads(req.s("records_json", default="[]"))
        except ValueError:
            return err(1, "records_json is not JSON")
        if not isinstance(recs, list):
            return err(1, "records_json must be a list")
        n = 0
        for r in recs:
            if isinstance(r, dict):
                self.st.ex("insert into data_records (install, user_id, date, data, steps, created) values (?,?,?,?,?,?)",
                           (req.s("android_id_install"), u["id"] if u else None, str(r.get("date", "")),
                            str(r.get("data", "")), to_int(r.get("steps"), -1), now()))
                n += 1
        return ok(count=n)

    def get_filter_settings(self, req):
        return ok(filters=self.st.catalog.get("filters", []))

    # ------------------------------------------------------------------ catalogue
    def prod_name(self, row, lang):
        if lang and lang != "en":
            t = self.st.one("select text from translations where db='prod' and row_id=? and lang=? "
                            "order by id desc limit 1", (row["id"], lang))
            if t:
                return t["text"]
        return row["name"]

    def prod_json(self, row, lang):
        return {"id": row["id"], "name": self.prod_name(row, lang), "b": row["b"], "g": row["g"], "u": row["u"],
                "kkal": row["kkal"], "img_url": row["img_url"] or "", "tip": row["tip"], "del": row["del"],
                "is_check": row["is_check"], "is_nut": row["is_nut"], "popular": row["popular"]}

    def changed_prods(self, since):
        return self.st.q("select * from prod where source='catalog' and version>? order by id", (since,))

    def get_prod_head(self, req):
        since = req.i("version")
        rows = self.changed_prods(since)
        maxv = self.st.one("select coalesce(max(version), 0) v from prod where source='catalog'")["v"]
        return ok(meals=self.st.catalog.get("meals", []), max_version=maxv, count_prod=len(rows),
                  pages_prod=(len(rows) + PAGE_PROD - 1) // PAGE_PROD)

    def get_prod_page(self, req):
        since = to_int(req.s("version"))
        page = max(1, req.i("page", 1))
        rows = self.changed_prods(since)
        part = rows[(page - 1) * PAGE_PROD: page * PAGE_PROD]
        lang = self.lang(req)
        return ok(count_prod=len(part), meals=self.st.catalog.get("meals", []),
                  data=[self.prod_json(r, lang) for r in part])

    def search_row(self, r, lang):
        return {"code": r["code"] or "", "tip_data": r["source"], "id_online": r["id"], "id": r["id"],
                "name": self.prod_name(r, lang), "b": r["b"], "g": r["g"], "u": r["u"], "kkal": r["kkal"],
                "tip": 1 if r["tip"] in (1, 11, 111) else 2, "is_nut": r["is_nut"], "is_check": r["is_check"]}

    def get_prod_by_name(self, req):
        text = req.s("query").strip().lower()
        if not text:
            return ok(count_prod=0, data=[])
        tip = req.i("tip", 1)
        tips = (2, 22) if tip in (2, 22) else (1, 11, 111)
        lang = self.lang(req)
        where, args = "del=0 and tip in (%s)" % ",".join("?" * len(tips)), list(tips)
        try:
            flt = json.loads(req.s("filter", default="[]"))
        except ValueError:
            flt = []
        for f in flt if isinstance(flt, list) else []:
            if isinstance(f, dict) and f.get("param") in ("is_nut", "is_check"):
                where += " and %s=?" % f["param"]
                args.append(to_int(f.get("value")))
        rows = self.st.q("select * from prod where " + where + " order by popular desc, name", args)
        words = text.split()
        hits = [r for r in rows if r["code"] == text or
                all(w in self.prod_name(r, lang).lower() or w in r["name"].lower() for w in words)]
        hits = hits[:50]
        return ok(count_prod=len(hits), data=[self.search_row(r, lang) for r in hits])

    def get_info_prod(self, req):
        r = self.st.one("select * from prod where id=?", (req.i("id"),))
        if r is None:
            return err(1, "No such product")
        nut = json.loads(r["nutrients"] or "{}")
        groups = self.st.catalog.get("nutrient_groups", {})
        out = {}
        for g in ("basic", "minerals", "vitamins", "amino", "carb", "fat"):
            ids = groups.get(g, [])
            out[g] = [{"id": i, "val": nut.get(i, -1)} for i in ids] if nut else []
        return ok(count_prod=1, data={"kkal": r["kkal"], "b": r["b"], "g": r["g"], "u": r["u"], "nutrients": out})

    def set_stat_prod(self, req):
        pid = req.i("id")
        cur = self.st.ex("update prod set popular=popular+1 where id=?", (pid,))
        if cur.rowcount == 0:
            return err(1, "No such product")
        return ok()

    def appeal_prod(self, req):
        u = self.user(req)
        payload = {k: req.s(k) for k in ("name", "tip_online_data", "comment")}
        cur = self.st.ex("insert into appeals (kind, install, user_id, target_id, payload, created) values (?,?,?,?,?,?)",
                         ("prod", req.s("android_id_install"), u["id"] if u else None, req.i("id_prod"),
                          json.dumps(payload, ensure_ascii=False), now()))
        return ok(id=cur.lastrowid)

    def add_user_prod(self, req, name, kkal, b, g, u, code, tip=1, ext_id=None, img_url="", url_source=""):
        st = self.st
        usr = self.user(req)
        if ext_id:
            old = st.one("select id from prod where ext_id=?", (ext_id,))
            if old:
                st.ex("update prod set name=?, kkal=?, b=?, g=?, u=?, code=? where id=?",
                      (name, kkal, b, g, u, code, old["id"]))
                return old["id"]
        cur = st.ex("insert into prod (id, name, kkal, b, g, u, tip, code, source, ext_id, install, user_id, img_url, "
                    "url_source, created) values (?,?,?,?,?,?,?,?,'user',?,?,?,?,?,?)",
                    (st.next_prod_id(), name, kkal, b, g, u, tip, code, ext_id, req.s("android_id_install"),
                     usr["id"] if usr else None, img_url, url_source, now()))
        return cur.lastrowid

    def get_shtrihcode(self, req):
        code = req.s("code").strip()
        rows = self.st.q("select * from prod where code=? and code<>'' and del=0 order by source='catalog' desc, id",
                         (code,)) if code else []
        return ok(data=[{"code": r["code"], "name": r["name"], "name_new": r["name"], "kkal": r["kkal"],
                         "b": r["b"], "g": r["g"], "u": r["u"]} for r in rows])

    def set_shtrihcode(self, req):
        code = req.s("code").strip()
        name = (req.s("name_new") if req.s("name_new") not in ("", "null") else req.s("name")).strip()
        if not code or not name:
            return err(1, "Code and name are needed")
        if not self.st.one("select 1 from prod where code=? and name=?", (code, name)):
            self.add_user_prod(req, name, to_float(req.s("kkal")), to_float(req.s("b")), to_float(req.s("g")),
                               to_float(req.s("u")), code, img_url=req.s("img_url"),
                               url_source=req.s("url_source_new") or req.s("url_source"))
        rows = self.st.q("select name from prod where code=? and del=0 order by id", (code,))
        return ok(data=[{"name": r["name"]} for r in rows])

    def set_prod_code(self, req):
        o = req.json_payload("prod")
        if o is None or not isinstance(o.get("prod"), list):
            return err(1, "No products sent")
        n = 0
        for r in o["prod"]:
            if not isinstance(r, dict) or not str(r.get("name", "")).strip():
                continue
            code = str(r.get("code", ""))
            if code == "/*#null#*/":
                code = ""
            self.add_user_prod(req, str(r["name"]).strip(), to_float(r.get("kkal")), to_float(r.get("b")),
                               to_float(r.get("g")), to_float(r.get("u")), code, ext_id=str(r.get("id", "")) or None)
            n += 1
        return ok(count=n)

    def prod_photo(self, req):
        f = req.files.get("file") or next(iter(req.files.values()), None)
        if f is None:
            return err(1, "No file")
        return ok(file_min=self.st.save_file("prod", f[1], f[0]))

    # ------------------------------------------------------------------ translations
    def get_translate(self, req):
        u = self.user(req)
        lang = self.lang(req, u)
        if lang == "en":
            return err(1, "Nothing to translate into the catalogue language")
        r = self.st.one("select p.id, p.name from prod p where p.source='catalog' and p.del=0 and not exists "
                        "(select 1 from translations t where t.db='prod' and t.row_id=p.id and t.lang=?) "
                        "order by p.popular desc, p.id limit 1", (lang,))
        if r is None:
            return err(2, "Everything is translated")
        return ok(id=r["id"], db="prod", text=r["name"], lang=lang)

    def set_translate(self, req):
        u = self.user(req)
        text = req.s("text").strip()
        db = req.s("db", default="prod")
        if not text or db != "prod" or not self.st.one("select 1 from prod where id=?", (req.i("id"),)):
            return err(1, "Nothing to save")
        self.st.ex("insert into translations (db, row_id, lang, text, user_id, install, created) values (?,?,?,?,?,?,?)",
                   (db, req.i("id"), self.lang(req, u), text, u["id"] if u else None, req.s("android_id_install"), now()))
        # the product goes out again with the next catalogue update, now under its translated name
        self.st.ex("update prod set version=(select max(version) + 1 from prod) where id=?", (req.i("id"),))
        return ok()

    # ------------------------------------------------------------------ AI stand-ins
    def recipe_ai(self, req):
        text = req.s("text").strip()
        if not text:
            return err(1, "Describe the recipe")
        low = text.lower()
        data = []
        for r in self.st.q("select * from prod where source='catalog' and del=0 and tip=1 order by length(name) desc"):
            words = [w for w in re.split(r"[,(]", r["name"])[0].lower().split() if not re.search(r"\d|%", w)]
            key = " ".join(words)
            stem = key[:-1] if key.endswith("s") and len(key) > 4 else key
            if stem not in low and words and len(words[-1]) >= 4 and re.search(r"\b%s" % re.escape(words[-1]), low):
                stem = words[-1]
            m = re.search(r"(\d+(?:[.,]\d+)?)\s*(?:g|gr|grams?|г)\s+(?:of\s+)?" + re.escape(stem), low)
            if stem and stem in low and not any(stem in d["name"].lower() for d in data):
                gr = to_float(m.group(1)) if m else 100.0
                f = gr / 100.0
                data.append({"name": r["name"], "gr": gr, "k": round(r["kkal"] * f, 2), "b": round(r["b"] * f, 2),
                             "g": round(r["g"] * f, 2), "u": round(r["u"] * f, 2)})
        if not data:
            return err(2, "No catalogue product is named in the request")
        first = re.split(r"[:\n]", text)[0].strip().rstrip(".") or text
        names = ", ".join("%s %g g" % (d["name"], d["gr"]) for d in data)
        return ok(name_recipe=first[:80], note="Made from: %s. Total %g kcal." % (names, round(sum(d["k"] for d in data), 1)),
                  data=data)

    def recipe_image_ai(self, req):
        text = req.s("text").strip()
        if not text:
            return err(1, "Describe the recipe")
        h = hashlib.sha256(text.encode()).digest()
        png = solid_png(96, 96, h[0], h[1], h[2])
        return ok(file_min=self.st.save_file("recipe", png, "recipe.png"))

    # ------------------------------------------------------------------ feedback, backup
    def feedback(self, req):
        u = self.user(req)
        msg = req.s("msg").strip()
        if not msg and not req.s("subject").strip():
            return err(1, "Empty message")
        cur = self.st.ex("insert into feedback (install, user_id, email, subject, msg, type_system, files_json, app_name, "
                         "app_version, app_lang, app_pay, os_version, created) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                         (req.s("id_install"), u["id"] if u else None, req.s("email"), req.s("subject"), msg,
                          req.i("type_system"), req.s("files_json"), req.s("app_name"), req.s("app_version"),
                          req.s("app_lang"), req.s("app_pay"), req.s("os_version"), now()))
        return ok(id=cur.lastrowid)

    def report_file(self, req):
        f = req.files.get("database") or next(iter(req.files.values()), None)
        if f is None:
            return err(1, "No file")
        path = self.st.save_file("report", f[1], f[0], login=req.s("login"))
        return ok(file_name=os.path.basename(path))

    def set_backup(self, req):
        cmd = req.s("cmd")
        st = self.st
        if cmd == "START":
            tok = secrets.token_hex(16)
            st.ex("insert into backups (user_token, install, created) values (?,?,?)",
                  (tok, req.s("android_id_install"), now()))
            return ok(user_token=tok)
        b = st.one("select id from backups where user_token=?", (req.s("user_token"),))
        if b is None:
            return err(1, "Unknown backup token", user_token="")
        if cmd not in ("profile", "prod", "sostav", "dnevnik", "meals"):
            return err(2, "Unknown table", user_token=req.s("user_token"))
        try:
            rows = json.loads(req.s("param_json", default="[]"))
        except ValueError:
            return err(3, "param_json is not JSON", user_token=req.s("user_token"))
        st.ex("insert into backup_tables (backup_id, tbl, rows, param_json, created) values (?,?,?,?,?)",
              (b["id"], cmd, len(rows) if isinstance(rows, list) else 0, req.s("param_json"), now()))
        return ok(user_token=req.s("user_token"))

    # ------------------------------------------------------------------ sync
    def get_synch(self, req):
        if self.dead_token(req):
            return err(-1111, "This account was deleted")
        u, e = self.need_user(req)
        if e:
            return e
        o = req.json_payload("table")
        if o is None or o.get("table") not in SYNC_FIELDS:
            return err(1, "No sync table sent")
        tbl = o["table"]
        st = self.st
        since = to_int(o.get("version"))
        start_id = to_int(o.get("start_id"))
        defaults = SYNC_FIELDS[tbl]
        out, sent = [], set()
        ver = self.table_version(u["id"], tbl)
        for row in o.get(tbl) or []:
            if not isinstance(row, dict):
                continue
            te = to_int(row.get("tip_edit"))
            fields = {k: row[k] for k in defaults if k in row}
            if te == 1:
                ver += 1
                cur = st.ex("insert into sync_rows (id_out, user_id, tbl, version_out, fields, created) values (?,?,?,?,?,?)",
                            (st.next_prod_id() if tbl == "prod" else None, u["id"], tbl, ver,
                             json.dumps(fields, ensure_ascii=False), now()))
                out.append({"tip_edit": 1, "id": to_int(row.get("id")), "id_out": cur.lastrowid, "version_out": ver})
                sent.add(cur.lastrowid)
            elif te == 2:
                old = st.one("select fields from sync_rows where id_out=? and user_id=? and tbl=?",
                             (to_int(row.get("id_out")), u["id"], tbl))
                if old is None:
                    continue
                merged = json.loads(old["fields"])
                merged.update(fields)
                ver += 1
                st.ex("update sync_rows set fields=?, version_out=? where id_out=?",
                      (json.dumps(merged, ensure_ascii=False), ver, to_int(row.get("id_out"))))
                out.append({"tip_edit": 2, "id_out": to_int(row.get("id_out")), "version_out": ver})
                sent.add(to_int(row.get("id_out")))
        self.set_version(u["id"], tbl, ver)
        rows = st.q("select * from sync_rows where user_id=? and tbl=? and version_out>? and id_out>? "
                    "order by id_out limit ?", (u["id"], tbl, since, start_id, PAGE_SYNC + len(sent)))
        n = 0
        for r in rows:
            if r["id_out"] in sent or n >= PAGE_SYNC:
                continue
            d = dict(defaults)
            d.update(json.loads(r["fields"]))
            d.update(tip_edit=3, id_out=r["id_out"], version_out=r["version_out"])
            out.append(d)
            n += 1
        return ok(table=tbl, data=out, new_version=ver)

    def get_share_recept(self, req):
        """Copies a shared product or recipe (code = its server id_out) and the recipe's ingredient
        rows into the caller's synced data; the caller's next sync downloads them."""
        u, e = self.need_user(req)
        if e:
            return e
        st = self.st
        src = st.one("select * from sync_rows where id_out=? and tbl='prod'", (to_int(req.s("id_recept")),))
        if src is None or to_int(json.loads(src["fields"]).get("del")):
            return err(-1, "No recipe with this code")
        if src["user_id"] == u["id"]:
            return err(2, "This recipe is already yours")
        ver = self.table_version(u["id"], "prod") + 1
        cur = st.ex("insert into sync_rows (id_out, user_id, tbl, version_out, fields, created) values (?,?,?,?,?,?)",
                    (st.next_prod_id(), u["id"], "prod", ver, src["fields"], now()))
        new_id = cur.lastrowid
        self.set_version(u["id"], "prod", ver)
        parts = [r for r in st.q("select fields from sync_rows where user_id=? and tbl='sostav'", (src["user_id"],))
                 if to_int(json.loads(r["fields"]).get("id_recept")) == src["id_out"]
                 and not to_int(json.loads(r["fields"]).get("del"))]
        if parts:
            sver = self.table_version(u["id"], "sostav") + 1
            for r in parts:
                f = json.loads(r["fields"])
                f["id_recept"] = new_id
                st.ex("insert into sync_rows (user_id, tbl, version_out, fields, created) values (?,?,?,?,?)",
                      (u["id"], "sostav", sver, json.dumps(f, ensure_ascii=False), now()))
            self.set_version(u["id"], "sostav", sver)
        return ok(id_out=new_id)

    def set_version(self, uid, tbl, ver):
        self.st.ex("insert into sync_versions (user_id, tbl, version) values (?,?,?) on conflict(user_id, tbl) "
                   "do update set version=excluded.version", (uid, tbl, ver))

    # ------------------------------------------------------------------ chat: helpers
    def can_add_post(self, u):
        return 1 if (u is not None and not u["is_ban"] and (u["name"] or "").strip()) else 0

    def uinfo(self, uid):
        return self.st.one("select * from users where id=?", (uid,))

    def month_points(self, uid, kind="", months_back=0):
        d = datetime.date.today().replace(day=1)
        for _ in range(months_back):
            d = (d - datetime.timedelta(days=1)).replace(day=1)
        nxt = (d + datetime.timedelta(days=32)).replace(day=1)
        return self.st.one("select count(*) c from points where kind=? and to_user=? and created>=? and created<?",
                           (kind, uid, d.isoformat(), nxt.isoformat()))["c"]

    def all_points(self, uid, kind=""):
        return self.st.one("select count(*) c from points where kind=? and to_user=?", (kind, uid))["c"]

    def rating(self, uid):
        return self.st.one("select count(*) c from likes l join chats c on c.id=l.chat_id where c.user_id=?",
                           (uid,))["c"]

    def post_visible(self, post, u):
        if post is None or post["del"]:
            return False
        if post["is_private"]:
            return u is not None and u["id"] in (post["user_id"], post["user2"])
        return True

    def chat_row(self, cid):
        return self.st.one("select * from chats where id=? and del=0", (cid,))

    def notify(self, uid, chat_id, tip):
        n = self.uinfo(uid)
        if n is None or n["deleted"] or not n["notif"]:
            return
        self.st.ex("insert into notyf (user_id, chat_id, tip, created) values (?,?,?,?)", (uid, chat_id, tip, now()))

    def chat_json(self, c, me):
        st = self.st
        a = self.uinfo(c["user_id"])
        myid = me["id"] if me else 0
        mine = c["user_id"] == myid
        staff = bool(me and (me["is_admin"] or me["is_moderator"]))
        parent_name = ""
        if c["id_user_parent"]:
            pu = self.uinfo(c["id_user_parent"])
            parent_name = pu["name"] if pu else ""
        days = 0
        if a and a["created"]:
            days = (datetime.datetime.now() - datetime.datetime.strptime(a["created"], "%Y-%m-%d %H:%M:%S")).days

        def cnt(sql):
            return st.one(sql, (c["id"],))["c"]

        def has(sql):
            return bool(me) and st.one(sql, (c["id"], myid)) is not None
        d = {"id": c["id"], "msg": c["msg"], "name": a["name"] if a else "", "city": a["city"] if a else "",
             "id_id": str(c["user_id"]), "id_user": c["user_id"],
             "is_moderator": a["is_moderator"] if a else 0, "is_admin": a["is_admin"] if a else 0,
             "is_ban": a["is_ban"] if a else 0, "day": days, "is_pay": 0, "ves": "", "age": 0, "rost": 0,
             "img_path": a["img_path"] if a else "", "image_hash": "", "tip": c["tip"], "img": c["img"],
             "dt": c["created"], "id_parent": c["id_parent"], "msg_parent": c["msg_parent"],
             "name_parent": parent_name, "id_user_parent": c["id_user_parent"], "is_edit": mine,
             "is_owner": mine, "is_favorite": has("select 1 from favs where chat_id=? and user_id=?"),
             "cnt_favorite": cnt("select count(*) c from favs where chat_id=?"),
             "is_like": has("select 1 from likes where chat_id=? and user_id=?"),
             "cnt_like": cnt("select count(*) c from likes where chat_id=?"),
             "cnt_reply": cnt("select count(*) c from chats where id_parent=? and del=0"),
             "cnt_rating": self.rating(c["user_id"]), "img_chat": c["img"], "img_chat_min": c["img_min"],
             "img_chat_json": c["img_json"], "img_chat_min_json": c["img_min_json"], "ext_file": c["ext_file"],
             "this_month": self.month_points(c["user_id"]), "last_month": self.month_points(c["user_id"], "", 1),
             "id_order_month": 0, "button_pay": 0, "is_ads": 0, "pay_sku": "", "is_maraphon": 0,
             "is_pay_maggi": 0, "is_pay_sch": 0, "id_device": 0, "super_ves": "", "this_ves": "",
             "is_show_ves": bool(a and a["is_show_ves"]), "is_show_rost": bool(a and a["is_show_rost"]),
             "device_info": a["device"] if (a and staff) else "", "version_app": a["vers_app"] if (a and staff) else "",
             "app_info": "", "os_info": "",
             "is_private_chat": bool(me) and not mine and not (me["is_ban"]),
             "is_favorites_admin": c["is_info_admin"], "is_info_favorites": c["is_info"]}
        for kind, suf in (("", ""), ("maggi", "_maggi"), ("sport", "_sport")):
            d["cnt_point" + suf] = self.month_points(c["user_id"], kind)
            d["cnt_point" + suf + "_all"] = self.all_points(c["user_id"], kind)
            d["is_point" + suf] = bool(me) and st.one("select 1 from points where kind=? and chat_id=? and from_user=?",
                                                      (kind, c["id"], myid)) is not None
        return d

    def add_message(self, req, u, post_id, msg, tip=1, img="", img_min="", img_json="", img_min_json="", ext=""):
        st = self.st
        if u["is_ban"]:
            return err(3, "You are banned in the chat")
        post = st.one("select * from posts where id=?", (post_id,))
        if not self.post_visible(post, u):
            return err(2, "No such topic")
        pid, puid = to_int(req.s("id_parent")), to_int(req.s("id_user_parent"))
        if pid and not self.chat_row(pid):
            pid, puid = 0, 0
        cur = st.ex("insert into chats (post_id, user_id, msg, tip, img, img_min, img_json, img_min_json, ext_file, "
                    "id_parent, id_user_parent, msg_parent, created) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    (post_id, u["id"], msg, tip, img, img_min, img_json, img_min_json, ext, pid, puid,
                     req.s("msg_parent"), now()))
        cid = cur.lastrowid
        st.ex("update posts set updated=? where id=?", (now(), post_id))
        self.seen(u["id"], post_id, cid)
        # followers of the topic: its owner, the other side of a private topic, everyone who wrote there
        followers = {post["user_id"], post["user2"]} | {r["user_id"] for r in st.q(
            "select distinct user_id from chats where post_id=? and del=0", (post_id,))}
        for f in followers - {u["id"], 0, None}:
            s = st.one("select enabled from post_status where user_id=? and post_id=?", (f, post_id))
            blocked = st.one("select 1 from blocks where user_id=? and blocked_id=?", (f, u["id"]))
            if (s is None or s["enabled"]) and not blocked:
                self.notify(f, cid, 4 if img else 2 if f == puid else 1)
        return ok(id=cid, id_chat=cid)

    def seen(self, uid, post_id, last_id):
        self.st.ex("insert into post_status (user_id, post_id, last_seen_id, seen_at) values (?,?,?,?) "
                   "on conflict(user_id, post_id) do update set last_seen_id=max(last_seen_id, excluded.last_seen_id), "
                   "seen_at=excluded.seen_at", (uid, post_id, last_id, now()))

    def file_part(self, req):
        for k in ("file", "image", "photo", "pdf"):
            if k in req.files:
                return req.files[k]
        return next(iter(req.files.values()), None)

    # ------------------------------------------------------------------ chat: topics
    def get_list_posts(self, req):
        st = self.st
        u = self.user(req)
        if u:
            st.ex("update users set push_id=coalesce(nullif(?,''), push_id), huawei_push_id=coalesce(nullif(?,''), "
                  "huawei_push_id), lang=?, timezone=?, device=?, vers_app=?, last_seen=? where id=?",
                  (req.s("push_id"), req.s("huawei_push_id"), self.lang(req, u), req.s("timezone"),
                   ("%s %s Android %s" % (req.s("manufacturer"), req.s("phone_model"), req.s("vers_android"))).strip(),
                   req.s("vers_app"), now(), u["id"]))
            u = self.uinfo(u["id"])
        uid = u["id"] if u else 0
        data = []
        for p in st.q("select * from posts where del=0 and (is_private=0 or user_id=? or user2=?) "
                      "order by coalesce(updated, created) desc", (uid, uid)):
            owner = self.uinfo(p["user_id"])
            s = st.one("select * from post_status where user_id=? and post_id=?", (uid, p["id"])) if u else None
            last = s["last_seen_id"] if s else 0
            new = st.one("select count(*) c from chats where post_id=? and del=0 and id>? and user_id<>?",
                         (p["id"], last, uid))["c"] if u else 0
            title = p["title"]
            if p["is_private"]:
                other = self.uinfo(p["user2"] if p["user_id"] == uid else p["user_id"])
                title = other["name"] if other and other["name"] else p["title"]
            data.append({"id": p["id"], "id_user": p["user_id"], "is_secret_chat": p["is_private"],
                         "is_edit_user_moderator": p["user_id"] == uid, "img_path": owner["img_path"] if owner else "",
                         "del": p["del"], "title": title, "msg": p["msg"], "name": owner["name"] if owner else "",
                         "is_pro": p["is_pro"], "enabled": s["enabled"] if s else 1, "dt": p["created"],
                         "col_new_msg": new})
        return ok(cnt_points=self.all_points(uid) if u else 0, is_admin=u["is_admin"] if u else 0,
                  is_moderator=u["is_moderator"] if u else 0, is_add_post=self.can_add_post(u),
                  bottom_text=u["bottom_text"] if u else "", my_name=u["name"] if u else "",
                  my_city=u["city"] if u else "", is_show_ves=bool(u and u["is_show_ves"]),
                  is_show_rost=bool(u and u["is_show_rost"]), data=data)

    def add_post(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        if not self.can_add_post(u):
            return err(3, "You cannot start topics" if u["is_ban"] else "Choose a chat name first")
        title, msg = req.s("title").strip(), req.s("msg").strip()
        if not title:
            return err(1, "Empty title")
        cur = self.st.ex("insert into posts (user_id, title, msg, is_pro, lang, created, updated) values (?,?,?,?,?,?,?)",
                         (u["id"], title, msg, 1 if to_bool(req.s("is_pro")) else 0, self.lang(req, u), now(), now()))
        return ok(id=cur.lastrowid)

    def edit_post(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        p = self.st.one("select * from posts where id=? and del=0", (req.i("id"),))
        if p is None:
            return err(2, "No such topic")
        if not (u["is_admin"] or p["user_id"] == u["id"]):
            return err(4, "Not allowed")
        title = req.s("title").strip() or p["title"]
        self.st.ex("update posts set title=?, msg=?, is_pro=? where id=?",
                   (title, req.s("msg"), 1 if to_bool(req.s("is_pro")) else 0, p["id"]))
        return ok()

    def del_post(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        p = self.st.one("select * from posts where id=? and del=0", (req.i("id_post"),))
        if p is None:
            return err(2, "No such topic")
        if not (u["is_admin"] or p["user_id"] == u["id"]):
            return err(4, "Not allowed")
        self.st.ex("update posts set del=1, updated=? where id=?", (now(), p["id"]))
        return ok()

    def add_post_private(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        other = self.uinfo(req.i("id_user2"))
        if other is None or other["deleted"] or other["id"] == u["id"]:
            return err(2, "No such user")
        if u["is_ban"]:
            return err(3, "You are banned in the chat")
        if self.st.one("select 1 from blocks where user_id=? and blocked_id=?", (other["id"], u["id"])):
            return err(4, "This user does not take private messages from you")
        p = self.st.one("select id from posts where is_private=1 and del=0 and ((user_id=? and user2=?) or "
                        "(user_id=? and user2=?))", (u["id"], other["id"], other["id"], u["id"]))
        if p:
            return ok(id=p["id"], id_post=p["id"])
        cur = self.st.ex("insert into posts (user_id, title, msg, is_private, user2, lang, created, updated) "
                         "values (?,?,?,1,?,?,?,?)", (u["id"], "%s / %s" % (u["name"], other["name"]), "",
                                                     other["id"], u["lang"], now(), now()))
        return ok(id=cur.lastrowid, id_post=cur.lastrowid)

    def set_status(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        post = self.st.one("select * from posts where id=?", (req.i("id_post"),))
        if not self.post_visible(post, u):
            return err(2, "No such topic")
        self.st.ex("insert into post_status (user_id, post_id, enabled) values (?,?,?) on conflict(user_id, post_id) "
                   "do update set enabled=excluded.enabled", (u["id"], post["id"], 1 if req.i("status") else 0))
        return ok()

    def set_notif_device(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        self.st.ex("update users set notif=? where id=?", (req.i("notif"), u["id"]))
        return ok()

    def new_name(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        name = req.s("name").strip()
        if not name or len(name) > 40:
            return err(1, "Enter a name of 1 to 40 characters")
        if self.st.one("select 1 from users where lower(name)=lower(?) and id<>? and deleted=0", (name, u["id"])):
            return err(2, "This name is taken")
        self.st.ex("update users set name=?, city=?, is_show_ves=?, is_show_rost=?, bottom_text=? where id=?",
                   (name, req.s("city", default=u["city"] or ""), 1 if to_bool(req.s("is_show_ves")) else 0,
                    1 if to_bool(req.s("is_show_rost")) else 0, req.s("bottom_text", default=u["bottom_text"] or ""),
                    u["id"]))
        return ok()

    def get_info_chat(self, req):
        u = self.user(req)
        st = self.st
        post = st.one("select * from posts where id=?", (req.i("id_post"),))
        if not self.post_visible(post, u):
            return err(2, "No such topic")
        pid = post["id"]
        s = st.one("select * from post_status where user_id=? and post_id=?", (u["id"], pid)) if u else None
        return ok(cnt_users=st.one("select count(distinct user_id) c from chats where post_id=? and del=0", (pid,))["c"],
                  notyf_users=st.one("select count(*) c from post_status where post_id=? and enabled=1", (pid,))["c"],
                  notyf_enabled=s["enabled"] if s else 1,
                  count_new=st.one("select count(*) c from chats where post_id=? and del=0 and id>?",
                                   (pid, s["last_seen_id"] if s else 0))["c"],
                  is_favorites=st.one("select count(*) c from chats where post_id=? and del=0 and is_info=1", (pid,))["c"],
                  is_favorites_admin=st.one("select count(*) c from chats where post_id=? and del=0 and is_info_admin=1",
                                            (pid,))["c"])

    def get_post_by_id(self, req):
        u = self.user(req)
        post = self.st.one("select * from posts where id=?", (req.i("id_post"),))
        if not self.post_visible(post, u):
            return err(2, "No such topic")
        owner = self.uinfo(post["user_id"])
        last = self.st.one("select max(id) m from chats where post_id=? and del=0", (post["id"],))["m"] or 0
        return ok(name=owner["name"] if owner else "", id_chat=last, title=post["title"], msg=post["msg"] or "",
                  id_post=post["id"], post_msg=post["msg"] or "", is_admin=u["is_admin"] if u else 0,
                  is_moderator=u["is_moderator"] if u else 0, tip=0)

    # ------------------------------------------------------------------ chat: messages
    def get_list_chat(self, req):
        st = self.st
        u = self.user(req)
        uid = u["id"] if u else 0
        where, args = ["c.del=0"], []
        # fav (FavActivity's tip): 2 pinned information, 3 admin-pinned, 6 rated messages of
        # fav_id_user (all rated if 0), any other non-zero value the favourites of fav_id_user (or mine)
        fav = req.i("fav")
        if fav:
            who = req.i("fav_id_user")
            if fav == 2:
                where.append("c.is_info=1")
            elif fav == 3:
                where.append("c.is_info_admin=1")
            elif fav == 6:
                where.append("exists (select 1 from points t where t.chat_id=c.id and t.kind='')")
                if who:
                    where.append("c.user_id=?")
                    args.append(who)
            else:
                where.append("exists (select 1 from favs f where f.chat_id=c.id and f.user_id=?)")
                args.append(who or uid)
            if req.i("id_post"):
                post = st.one("select * from posts where id=?", (req.i("id_post"),))
                if not self.post_visible(post, u):
                    return []
                where.append("c.post_id=?")
                args.append(post["id"])
            else:
                where.append("(p.is_private=0 or p.user_id=? or p.user2=?)")
                args += [uid, uid]
        else:
            post = st.one("select * from posts where id=?", (req.i("id_post"),))
            if not self.post_visible(post, u):
                return []
            where.append("c.post_id=?")
            args.append(post["id"])
        if req.i("hide_answer"):
            where.append("c.id_parent=0")
        if re.fullmatch(r"-?\d+", req.s("tip")):
            where.append("c.tip=?")
            args.append(req.i("tip"))
        if req.s("fav_search").strip():
            where.append("lower(c.msg) like ?")
            args.append("%" + req.s("fav_search").strip().lower() + "%")
        if req.i("first_id") > 0:
            where.append("c.id<?")
            args.append(req.i("first_id"))
        if uid:
            where.append("c.user_id not in (select blocked_id from blocks where user_id=?)")
            args.append(uid)
        rows = st.q("select c.* from chats c join posts p on p.id=c.post_id where p.del=0 and " + " and ".join(where) +
                    " order by c.id desc limit ?", args + [PAGE_CHAT])
        rows = list(reversed(rows))
        if u and rows and not fav:
            self.seen(uid, rows[0]["post_id"], rows[-1]["id"])
        return [self.chat_json(r, u) for r in rows]

    def add_chat(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        msg = req.s("msg").strip()
        if not msg:
            return err(1, "Empty message")
        return self.add_message(req, u, req.i("id_post"), msg)

    def add_chat_images(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        img, img_min = req.s("img"), req.s("img_min") or req.s("img")
        if not img:
            return err(1, "No image")

        def as_list(v):
            if v.startswith("["):
                try:
                    lst = json.loads(v)
                    return [x if isinstance(x, dict) else {"path": str(x)} for x in lst]
                except ValueError:
                    pass
            return [{"path": x} for x in v.split(",") if x]
        big, small = as_list(img), as_list(img_min)
        return self.add_message(req, u, req.i("id_post"), req.s("msg").strip(), tip=4,
                                img=big[0]["path"] if big else "", img_min=small[0]["path"] if small else "",
                                img_json=json.dumps(big), img_min_json=json.dumps(small))

    def upload_photo(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        f = self.file_part(req)
        if f is None:
            return err(1, "No file")
        path = self.st.save_file("chat", f[1], f[0], user_id=u["id"])
        return ok(file=path, file_min=path)

    def set_photo(self, req):
        """Avatar when no topic is named (PostActivity sends tip 1 and no id_post); else an image message."""
        u, e = self.need_user(req)
        if e:
            return e
        f = self.file_part(req)
        if f is None:
            return err(1, "No file")
        if to_int(req.s("id_post")) <= 0:
            path = self.st.save_file("avatar", f[1], f[0], user_id=u["id"])
            self.st.ex("update users set img_path=? where id=?", (path, u["id"]))
            return ok(img_path=path)
        path = self.st.save_file("chat", f[1], f[0], user_id=u["id"])
        lst = json.dumps([{"path": path}])
        return self.add_message(req, u, to_int(req.s("id_post")), req.s("msg").strip(), tip=4, img=path,
                                img_min=path, img_json=lst, img_min_json=lst)

    def set_pdf(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        f = self.file_part(req)
        if f is None:
            return err(1, "No file")
        path = self.st.save_file("pdf", f[1], f[0], user_id=u["id"])
        return self.add_message(req, u, to_int(req.s("id_post")), req.s("msg").strip(), tip=to_int(req.s("tip"), 5) or 5,
                                img=path, ext=os.path.splitext(path)[1].lstrip("."))

    def own_or_staff(self, u, c):
        return c["user_id"] == u["id"] or u["is_admin"] or u["is_moderator"]

    def edit_chat(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        if not self.own_or_staff(u, c):
            return err(4, "Not allowed")
        self.st.ex("update chats set msg=?, edited=1 where id=?", (req.s("msg"), c["id"]))
        return ok()

    def del_chat(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        if not self.own_or_staff(u, c):
            return err(4, "Not allowed")
        self.st.ex("update chats set del=1 where id=?", (c["id"],))
        return ok()

    def toggle(self, table, cid, uid, tip):
        """tip 1 sets, tip 0 clears, any other value flips the mark; returns the new state."""
        has = self.st.one("select 1 from %s where chat_id=? and user_id=?" % table, (cid, uid)) is not None
        want = (tip == 1) if tip in (0, 1) else not has
        if want and not has:
            self.st.ex("insert into %s (chat_id, user_id, created) values (?,?,?)" % table, (cid, uid, now()))
        if not want and has:
            self.st.ex("delete from %s where chat_id=? and user_id=?" % table, (cid, uid))
        return want, want and not has

    def set_like(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        state, added = self.toggle("likes", c["id"], u["id"], req.i("tip", -1))
        if added and c["user_id"] != u["id"]:
            self.notify(c["user_id"], c["id"], 3)
        return ok(is_like=state, cnt_lik=self.st.one("select count(*) c from likes where chat_id=?", (c["id"],))["c"],
                  cnt_rat=self.rating(c["user_id"]))

    def set_fav(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        state, _ = self.toggle("favs", c["id"], u["id"], req.i("tip", -1))
        return ok(is_fav=state, cnt_fav=self.st.one("select count(*) c from favs where chat_id=?", (c["id"],))["c"])

    def set_information(self, req):
        """Pins a message (set_information: admins and moderators; set_information_admin: admins only)."""
        u, e = self.need_user(req)
        if e:
            return e
        admin_only = req.path.endswith("_admin.php")
        if not (u["is_admin"] or (u["is_moderator"] and not admin_only)):
            return err(4, "Not allowed")
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        col = "is_info_admin" if admin_only else "is_info"
        tip = req.i("tip", -1)
        state = (tip == 1) if tip in (0, 1) else not c[col]
        self.st.ex("update chats set %s=? where id=?" % col, (1 if state else 0, c["id"]))
        return ok(is_like=state, cnt_lik=self.st.one("select count(*) c from likes where chat_id=?", (c["id"],))["c"],
                  cnt_rat=self.rating(c["user_id"]))

    def set_point(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        kind = {"set_point_maggi.php": "maggi", "set_point_sport.php": "sport"}.get(req.path.rsplit("/", 1)[-1], "")
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        if c["user_id"] == u["id"]:
            return err(4, "You cannot rate yourself")
        st = self.st
        has = st.one("select 1 from points where kind=? and chat_id=? and from_user=?", (kind, c["id"], u["id"])) is not None
        tip = req.i("tip", -1)
        want = (tip == 1) if tip in (0, 1) else not has
        if want and not has:
            st.ex("insert into points (kind, chat_id, post_id, from_user, to_user, created) values (?,?,?,?,?,?)",
                  (kind, c["id"], c["post_id"], u["id"], c["user_id"], now()))
        if not want and has:
            st.ex("delete from points where kind=? and chat_id=? and from_user=?", (kind, c["id"], u["id"]))
        return ok(is_point=want, cnt_point=self.month_points(c["user_id"], kind),
                  cnt_point_all=self.all_points(c["user_id"], kind))

    def ban_chat(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        t = self.uinfo(req.i("id_user"))
        if t is None:
            return err(2, "No such user")
        if not (u["is_admin"] or u["is_moderator"]) or t["is_admin"] or t["id"] == u["id"]:
            return err(4, "Not allowed")
        tip = req.i("tip", -1)
        state = (tip == 1) if tip in (0, 1) else not t["is_ban"]
        self.st.ex("update users set is_ban=? where id=?", (1 if state else 0, t["id"]))
        return ok(is_ban=1 if state else 0)

    def block_user(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        t = self.uinfo(req.i("id_user"))
        if t is None or t["id"] == u["id"]:
            return err(2, "No such user")
        tip = req.i("tip", -1)
        has = self.st.one("select 1 from blocks where user_id=? and blocked_id=?", (u["id"], t["id"])) is not None
        want = (tip == 1) if tip in (0, 1) else not has
        if want and not has:
            self.st.ex("insert into blocks (user_id, blocked_id) values (?,?)", (u["id"], t["id"]))
        if not want and has:
            self.st.ex("delete from blocks where user_id=? and blocked_id=?", (u["id"], t["id"]))
        return ok(is_block=1 if want else 0)

    def chat_appeal(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        payload = {k: req.s(k) for k in ("id_user", "user_name", "user_msg", "date_msg", "comment")}
        cur = self.st.ex("insert into appeals (kind, install, user_id, target_id, payload, created) values (?,?,?,?,?,?)",
                         ("chat", req.s("android_id_install"), u["id"], req.i("id_chat"),
                          json.dumps(payload, ensure_ascii=False), now()))
        return ok(id=cur.lastrowid)

    def auth_site_session(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        sid = req.s("session_id").strip()
        if not sid:
            return err(1, "No session")
        self.st.ex("insert or replace into site_sessions (session_id, user_id, is_qr_code, created) values (?,?,?,?)",
                   (sid, u["id"], req.i("is_qr_code"), now()))
        return ok()

    # ------------------------------------------------------------------ chat: notifications, user lists
    def notyf_json(self, c, u, tip):
        st = self.st
        post = st.one("select * from posts where id=?", (c["post_id"],))
        # a like's notice (tip 3) names who liked the message, the newest like of it
        liker = st.one("select user_id from likes where chat_id=? order by created desc, rowid desc",
                       (c["id"],)) if tip == 3 else None
        a = self.uinfo(liker["user_id"] if liker else c["user_id"])
        return {"name": a["name"] if a else "", "id_chat": c["id"], "title": post["title"] if post else "",
                "msg": c["msg"] or "", "id_post": c["post_id"], "post_msg": (post["msg"] or "") if post else "",
                "is_admin": u["is_admin"], "is_moderator": u["is_moderator"], "tip": tip}

    def get_notyf_chat(self, req):
        u = self.user(req)
        if u is None:
            return []
        out = []
        for n in self.st.q("select * from notyf where user_id=? and sent=0 order by id", (u["id"],)):
            c = self.chat_row(n["chat_id"])
            if c is not None:
                out.append(self.notyf_json(c, u, n["tip"]))
            self.st.ex("update notyf set sent=1 where id=?", (n["id"],))
        return out

    def get_notyf_me_chat(self, req):
        u, e = self.need_user(req)
        if e:
            return e
        c = self.chat_row(req.i("id_chat"))
        if c is None or not self.post_visible(self.st.one("select * from posts where id=?", (c["post_id"],)), u):
            return err(2, "No such message")
        n = self.st.one("select tip from notyf where user_id=? and chat_id=? order by id desc", (u["id"], c["id"]))
        self.st.ex("update notyf set sent=1 where user_id=? and chat_id=?", (u["id"], c["id"]))
        d = ok()
        d.update(self.notyf_json(c, u, n["tip"] if n else (4 if c["img"] else 1)))
        return d

    def user_datum(self, uid, pos, date_last=""):
        a = self.uinfo(uid)
        return {"id": uid, "id_id": uid, "name": a["name"] if a else "", "img_path": a["img_path"] if a else "",
                "city": a["city"] if a else "", "date_last": date_last or (a["last_seen"] if a else "") or "",
                "cnt_point": self.month_points(uid), "cnt_point_all": self.all_points(uid), "pornom": pos}

    def list_user_show(self, req):
        c = self.chat_row(req.i("id_chat"))
        if c is None:
            return err(2, "No such message")
        rows = self.st.q("select user_id, seen_at from post_status where post_id=? and last_seen_id>=? "
                         "order by seen_at desc", (c["post_id"], c["id"]))
        return ok(data=[self.user_datum(r["user_id"], i + 1, r["seen_at"]) for i, r in enumerate(rows)])

    def list_user_points(self, req):
        rows = self.st.q("select to_user, count(*) n from points where post_id=? and kind='' group by to_user "
                         "order by n desc, to_user", (req.i("id_post"),))
        return ok(data=[self.user_datum(r["to_user"], i + 1) for i, r in enumerate(rows)])

    def list_user_fav(self, req):
        rows = self.st.q("select user_id, created from favs where chat_id=? order by created desc", (req.i("id_chat"),))
        return ok(data=[self.user_datum(r["user_id"], i + 1, r["created"]) for i, r in enumerate(rows)])

    def list_user_likes(self, req):
        rows = self.st.q("select user_id, created from likes where chat_id=? order by created desc", (req.i("id_chat"),))
        return ok(data=[self.user_datum(r["user_id"], i + 1, r["created"]) for i, r in enumerate(rows)])


def solid_png(w, h, r, g, b):
    """A one-colour PNG, written with zlib (the image the recipe-image stand-in hands back)."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)
    raw = b"".join(b"\x00" + bytes((r, g, b)) * w for _ in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) +
            chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def parse_request(handler, method):
    url = urlsplit(handler.path)
    params = dict(parse_qsl(url.query, keep_blank_values=True))
    files, body = {}, ""
    if method == "POST":
        n = to_int(handler.headers.get("Content-Length"))
        if n < 0 or n > MAX_BODY:
            raise ValueError("body too large")
        raw = handler.rfile.read(n) if n else b""
        ctype = handler.headers.get("Content-Type", "")
        if ctype.startswith("multipart/"):
            # a boundary with '=' in it (MultipartUtility's "===...===") is taken whole, as a web server does
            m = re.search(r'boundary="?([^";]+)"?', ctype)
            if m:
                ctype = '%s; boundary="%s"' % (ctype.split(";")[0], m.group(1))
            msg = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if not name:
                    continue
                data = part.get_payload(decode=True) or b""
                if part.get_content_maintype() == "multipart" and data.endswith(b"\r\n"):
                    data = data[:-2]  # a part typed multipart/form-data (OkHttp's MultipartBody.FORM) keeps the CRLF
                fname = part.get_filename()
                if fname is not None:
                    files[name] = (fname, data)
                else:
                    params[name] = data.decode("utf-8", "replace")
        else:
            body = raw.decode("utf-8", "replace")
            if "x-www-form-urlencoded" in ctype or (body and not body.lstrip().startswith(("{", "["))):
                params.update(parse_qsl(body, keep_blank_values=True))
    path = re.sub(r"/{2,}", "/", unquote(url.path))
    return Req(path, params, files, body)


class Handler(BaseHTTPRequestHandler):
    app = None
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def send_json(self, obj, status=200):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve_file(self, path):
        st = self.app.st
        name = os.path.basename(path)
        full = os.path.join(st.files, name)
        if not re.fullmatch(r"[A-Za-z0-9_.-]+", name) or not os.path.isfile(full):
            return self.send_json(err(404, "No such file"), 404)
        ext = os.path.splitext(name)[1].lower()
        ctype = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg", ".pdf": "application/pdf",
                 ".gif": "image/gif", ".webp": "image/webp"}.get(ext, "application/octet-stream")
        with open(full, "rb") as f:
            data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self, method):
        try:
            req = parse_request(self, method)
        except Exception as e:  # a malformed body
            return self.send_json(err(400, "Bad request: %s" % e), 400)
        if method == "GET" and req.path.startswith("/files/"):
            return self.serve_file(req.path)
        m = re.fullmatch(r"/images/body/(man|girl)/sit_visio_girl_layers_(shadow|base)_\d+\.png", req.path)
        if method == "GET" and m:
            # no body art is held: a plain one-colour placeholder per layer kind
            png = solid_png(32, 64, *((90, 90, 90) if m.group(2) == "shadow" else (230, 180, 150)))
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(png)))
            self.end_headers()
            return self.wfile.write(png)
        try:
            res = self.app.dispatch(req)
        except Exception as e:
            import traceback
            traceback.print_exc()
            return self.send_json(err(500, "Server error: %s" % e), 500)
        if res is None:
            return self.send_json(err(404, "Unknown path " + req.path), 404)
        self.send_json(res)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")


BASE = "http://127.0.0.1:8089/"


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the calorie diary app's server.")
    ap.add_argument("port", nargs="?", type=int, default=None, help="port (default 8089)")
    ap.add_argument("--port", dest="port_opt", type=int, default=None)
    ap.add_argument("--data", default=os.path.join(ROOT, "target", "server-data"),
                    help="folder for the server's state (default target/server-data of the project)")
    ap.add_argument("--catalog", default=os.path.join(HERE, "catalog.json"))
    ap.add_argument("--admin", type=int, action="append", default=[],
                    help="make the chat user with this id an admin (a new user is no admin)")
    a = ap.parse_args()
    port = a.port_opt or a.port or to_int(os.environ.get("CALORIES_SERVER_PORT"), 8089)
    os.makedirs(a.data, exist_ok=True)
    global BASE
    BASE = "http://127.0.0.1:%d/" % port
    Handler.app = App(Store(a.data, a.catalog, a.admin))
    srv = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    srv.daemon_threads = True
    print("Server stand-in on http://127.0.0.1:%d/ (data in %s)" % (port, a.data), flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == "__main__":
    main()
