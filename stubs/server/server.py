#!/usr/bin/env python3
"""Replacement backend for the app (stand-in for its real server, which can't be had here).

One HTTP server answers every host the app calls (api.example, app.example, learning-app.example,
updates.example, articles.example; https learning.example), routed by path /api/v1/<group>/<action>.
State (users, codes, tokens, ...) lives in a store that requests change; the starting catalogue is
catalogue.json beside this file. Answers are the envelope {"code", "msg", "data"}: business errors keep
HTTP 200 with a non-zero code. SMS codes can't be sent here: each issued code is written to the log.
Besides the API it serves the files the data names (/img/<rrggbb>.png, /media/*.mp4 and their
?vframe/ frames, uploaded /files/<key>, the update's apk, article pages on articles.example) and a
small Qiniu stand-in for the upload SDK: the zone query (uc.qbox.me /v2/query) and the form upload.
"""
import argparse, base64, hashlib, hmac, html, json, mimetypes, os, random, re, secrets, ssl, struct, sys, threading, \
    time, zlib
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import parse_qs, urlencode, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = "http://api.example/files/"          # public URL prefix of uploaded files
QINIU_AK, QINIU_BUCKET, QINIU_SK = "stub-ak", "learning", secrets.token_bytes(20)


class Error(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


class Store:
    def __init__(self, catalogue):
        c = self.cat = catalogue
        byid = lambda k: {x["id"]: dict(x) for x in c.get(k, [])}
        pairs = lambda k: {tuple(x[:2]): x[2] if len(x) > 2 else True for x in c.get(k, [])}  # ordered set of pairs
        self.lock = threading.RLock()
        self.users = {u["id"]: dict(c.get("new_user", {}), **u) for u in c.get("users", [])}  # with "password"
        self.tokens = {}     # token -> uid
        self.codes = {}      # mobile -> sms code
        self.next_id = 1000
        self.seq = 0         # orders answers in time
        self.follows = pairs("follows")                  # (follower, followed)
        self.circles = {}                                # circle id -> group (pid "0") or circle (pid = group)
        for g in c.get("circles", []):
            for x in [dict(g, pid="0")] + [dict(ch, pid=g["id"]) for ch in g["child"]]:
                x.pop("child", None)
                self.circles[x["id"]] = x
        self.circle_favs = pairs("circle_favorites")     # (uid, circle id)
        self.posts, self.post_likes = byid("posts"), pairs("post_likes")
        self.comments, self.comment_likes = {}, pairs("comment_likes")
        for x in c.get("comments", []):
            add_comment(self, dict(x))
        self.categories, self.bought = byid("categories"), pairs("bought")
        self.subjects = {k: dict(x, count_total=0, count_correct=0) for k, x in byid("subjects").items()}
        self.answers, self.wrong = {}, {}                # (uid, sid) -> {answer, result, time}; (uid, sid)
        self.favorites, self.notes = pairs("favorites"), pairs("notes")
        for uid, sid, a in c.get("answers", []):
            record_answer(self, uid, sid, a)
        self.articles, self.teachers, self.questions = byid("articles"), byid("teachers"), byid("questions")
        self.recharges = byid("recharges")
        self.orders = [dict(o) for o in c.get("orders", [])]
        self.feedback = []
        self.uptokens, self.files = {}, {}               # upload token -> (key, deadline); key -> bytes

    def new_id(self):
        self.next_id += 1
        return str(self.next_id)

    def tick(self):
        self.seq += 1
        return self.seq

    def by_mobile(self, mobile):
        return next((u for u in self.users.values() if u["mobile"] == mobile), None)


def public_user(s, u, viewer=None, token=None):
    fl = s.follows
    out = {k: v for k, v in u.items() if k != "password" and (k != "mobile" or viewer == u["id"])}
    out.update(following=int((viewer, u["id"]) in fl), count_qz_post=sum(x["uid"] == u["id"] for x in s.posts.values()),
               count_follow=sum(a == u["id"] for a, b in fl), count_fans=sum(b == u["id"] for a, b in fl))
    if token:
        out["token"] = token
    return out


def need(p, *names):
    for n in names:
        if not p.get(n):
            raise Error(1, "缺少参数 " + n)


def num(v, default=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


def find(coll, key, what):
    if key not in coll:
        raise Error(7, what + "不存在")
    return coll[key]


def paged(p, items, view, total=int, **extra):
    """One page of items (page from 1, pagesize 20) as {list, page, pagesize, total}."""
    page, size = max(num(p.get("page"), 1), 1), max(num(p.get("pagesize"), 20), 1)
    return dict(list=[view(x) for x in items[(page - 1) * size:page * size]], page=page, pagesize=size,
                total=total(len(items)), **extra)


def file_url(key):
    return key if key.startswith("http") else FILES + key


def photo_of(key, extra=None):
    """Photo {url, width, height} for an uploaded key; extra is {"width","height"} or its JSON text."""
    if not key:
        return None
    if isinstance(extra, str):
        try:
            extra = json.loads(extra)
        except ValueError:
            extra = None
    extra = extra if isinstance(extra, dict) else {}
    return {"url": file_url(key), "width": num(extra.get("width")), "height": num(extra.get("height"))}


# ---- account ----------------------------------------------------------------------------------

def user_smscode(s, p, uid):
    need(p, "mobile")
    code = "%06d" % random.randint(0, 999999)
    s.codes[p["mobile"]] = code
    log("SMS code for %s: %s" % (p["mobile"], code))
    return "ok"


def check_code(s, p):
    need(p, "mobile", "code")
    if s.codes.get(p["mobile"]) != p["code"]:
        raise Error(2, "验证码错误")
    del s.codes[p["mobile"]]


def login_answer(s, u):
    token = secrets.token_hex(16)
    s.tokens[token] = u["id"]
    return public_user(s, u, u["id"], token)


def user_login(s, p, uid):
    need(p, "mobile")
    u = s.by_mobile(p["mobile"])
    if p.get("type") == "code":
        check_code(s, p)
        if u is None:
            raise Error(3, "该手机号未注册")
    else:
        need(p, "password")
        if u is None or u["password"] != p["password"]:
            raise Error(4, "手机号或密码错误")
    return login_answer(s, u)


def user_register(s, p, uid):
    need(p, "mobile", "code", "password")
    if s.by_mobile(p["mobile"]):
        raise Error(5, "该手机号已注册")
    check_code(s, p)
    u = dict(s.cat.get("new_user", {}))
    u.update(id=s.new_id(), mobile=p["mobile"], password=p["password"],
             username="用户" + p["mobile"][-4:])
    s.users[u["id"]] = u
    return login_answer(s, u)


def user_resetpassword(s, p, uid):
    need(p, "mobile", "code", "password")
    u = s.by_mobile(p["mobile"])
    if u is None:
        raise Error(3, "该手机号未注册")
    check_code(s, p)
    u["password"] = p["password"]
    for t in [t for t, i in s.tokens.items() if i == u["id"]]:
        del s.tokens[t]
    return "ok"


def user_info(s, p, uid):
    u = s.users.get(p.get("id") or uid)
    if u is None:
        raise Error(6, "用户不存在")
    return public_user(s, u, uid)


def user_modify(s, p, uid):
    u = s.users[uid]
    for name, key in (("username", "username"), ("province", "province"), ("city", "city"), ("user_sign", "sign")):
        if p.get(name):
            u[key] = p[name]
    if p.get("headimg"):
        u["headimg"] = file_url(p["headimg"])
    for key in ("sex", "birth"):
        if p.get(key):
            u[key] = num(p[key], u[key])
    u["birth_hidden"] = num(p.get("birth_hidden"))
    return public_user(s, u, uid, p["token"])


def user_follow(s, p, uid):
    need(p, "id")
    find(s.users, p["id"], "用户")
    if p["id"] == uid:
        raise Error(12, "不能关注自己")
    if p.get("cancel") == "1":
        s.follows.pop((uid, p["id"]), None)
    else:
        s.follows[(uid, p["id"])] = True
    return "ok"


def user_fanslist(s, p, uid):
    who = p.get("uid") or uid
    find(s.users, who, "用户")
    ids = [a for a, b in s.follows if b == who] if p.get("type") == "fans" else [b for a, b in s.follows if a == who]

    def view(i):
        u = public_user(s, s.users[i], uid)
        return dict({k: u[k] for k in ("id", "username", "headimg", "following")}, opponent=int((i, uid) in s.follows),
                    **{k: str(u[k]) for k in ("count_fans", "count_follow", "count_qz_post")})
    return paged(p, ids[::-1], view, str)


def user_mycomment(s, p, uid):
    send = p.get("type") == "send"
    cs = [c for c in s.comments.values() if c["type"] == 0 and c["status"] == 1 and
          (c["uid"] == uid if send else c["uid"] != uid and s.posts[c["target"]]["uid"] == uid)]

    def view(c):
        post = s.posts[c["target"]]
        return {"id": c["id"], "content": c["content"], "posttime": c["posttime"], "photo": c["photo"],
                "user": public_user(s, s.users[c["uid"]], uid), "arc_id": post["id"], "arc_title": post["title"],
                "arc_summary": post["summary"]}
    return paged(p, cs[::-1], view, str)


# ---- circles, posts, comments -----------------------------------------------------------------

def qz_columnlist(s, p, uid):
    groups = [x for x in s.circles.values() if x["pid"] == "0"]
    if p.get("type") != "1":
        return [{"id": g["id"], "name": g["name"]} for g in groups]
    tag = lambda x: dict(x, favorite=int((uid, x["id"]) in s.circle_favs))
    return [dict(tag(g), child=[tag(c) for c in s.circles.values() if c["pid"] == g["id"]]) for g in groups]


def qz_columnfavorite(s, p, uid):
    need(p, "cid")
    find(s.circles, p["cid"], "圈子")
    if p.get("cancel") == "1":
        s.circle_favs.pop((uid, p["cid"]), None)
    else:
        s.circle_favs[(uid, p["cid"])] = True
    return "ok"


def post_view(s, x, uid, detail=False):
    c = s.circles[x["circle"]]
    out = {k: x[k] for k in ("id", "title", "summary", "posttime", "cover", "flag")}
    column = [{k: t[k] for k in ("id", "pid", "name")} for t in [c] + [s.circles[i] for i in x.get("tags", [])]]
    out.update(user=public_user(s, s.users[x["uid"]], uid), column=column,
               count_like=sum(i == x["id"] for _, i in s.post_likes), liked=int((uid, x["id"]) in s.post_likes),
               count_comment=str(len(thread(s, 0, x["id"]))), count_read=str(x["count_read"]))
    if detail:
        out["content"] = x["content"]
    return out


def qz_articlelist(s, p, uid):
    group, i = p.get("group") or "all", p.get("id") or ""
    keep = {"qz": lambda x: x["circle"] == i, "user": lambda x: x["uid"] == (i or uid),
            "column": lambda x: s.circles[x["circle"]]["pid"] == i}.get(group, lambda x: True)
    posts = [x for x in s.posts.values()
             if keep(x) and all(x["flag"][f] == 1 for f in ("recommend", "in_column") if p.get(f) == "1")]
    posts.sort(key=lambda x: (x["posttime"], int(x["id"])), reverse=True)  # newest first, also within a second
    if p.get("hot") == "1":
        posts.sort(key=lambda x: x["count_read"], reverse=True)
    return paged(p, posts, lambda x: post_view(s, x, uid))


def qz_article(s, p, uid):
    need(p, "id")
    x = find(s.posts, p["id"], "帖子")
    x["count_read"] += 1
    return post_view(s, x, uid, True)


def qz_articlelike(s, p, uid):
    need(p, "id")
    find(s.posts, p["id"], "帖子")
    if (uid, p["id"]) in s.post_likes:
        raise Error(8, "您已经赞过了")
    s.post_likes[(uid, p["id"])] = True
    return "ok"


def qz_articlepost(s, p, uid):
    need(p, "title", "column", "content")
    if find(s.circles, p["column"], "圈子")["pid"] == "0":
        raise Error(12, "请选择具体的圈子")
    try:
        items = sorted(json.loads(p["content"]), key=lambda it: num(it.get("sort")))
    except (ValueError, TypeError, AttributeError):
        raise Error(12, "内容格式错误")
    cover, content = None, []
    for it in items:
        if it.get("type") == "cover" and it.get("url"):
            cover = {"image": [file_url(it["url"])], "style": "1"}
        elif it.get("type") == "image" and it.get("url"):
            content.append({"type": "image", "body": it.get("body", ""), "photo": photo_of(it["url"], it.get("extra")),
                            "sort": num(it.get("sort"))})
        elif it.get("type") == "text" and it.get("body"):
            content.append({"type": "text", "body": it["body"], "sort": num(it.get("sort"))})
    if cover is None or not content:
        raise Error(12, "请添加封面和内容")
    summary = next((it["body"] for it in content if it["type"] == "text"), content[0]["body"])[:60]
    tags = [t for t in (p.get("tags") or "").split(",") if t in s.circles and t != p["column"]]
    x = {"id": s.new_id(), "uid": uid, "circle": p["column"], "tags": tags, "title": p["title"], "summary": summary,
         "posttime": int(time.time()), "count_read": 0, "flag": {"in_column": 0, "recommend": 0}, "cover": cover,
         "content": content}
    s.posts[x["id"]] = x
    return post_view(s, x, uid, True)


def thread(s, typ, target, deleted=False):
    return [c for c in s.comments.values() if c["type"] == typ and c["target"] == target and (deleted or c["status"])]


def add_comment(s, c):
    c.update(floor=len(thread(s, c["type"], c["target"], True)) + 1, photo=c.get("photo"), quote=c.get("quote", ""))
    s.comments[c["id"]] = c


def comment_view(s, c, uid, quote=True):
    q = s.comments.get(c["quote"]) if quote else None
    return {"id": c["id"], "user": public_user(s, s.users[c["uid"]], uid), "content": c["content"],
            "posttime": c["posttime"], "floor": c["floor"], "photo": c["photo"], "status": c["status"],
            "like": sum(i == c["id"] for _, i in s.comment_likes), "liked": int((uid, c["id"]) in s.comment_likes),
            "quote": q and comment_view(s, q, uid, False)}


def qz_comment(s, p, uid):
    need(p, "id")
    typ = num(p.get("type"))
    find(s.articles if typ else s.posts, p["id"], "内容")
    return paged(p, thread(s, typ, p["id"]), lambda c: comment_view(s, c, uid), str)


def qz_commentlike(s, p, uid):
    need(p, "id")
    find(s.comments, p["id"], "评论")
    if (uid, p["id"]) in s.comment_likes:
        raise Error(8, "您已经赞过了")
    s.comment_likes[(uid, p["id"])] = True
    return "ok"


def qz_commentpost(s, p, uid):
    need(p, "id", "content")
    typ = num(p.get("type"))
    find(s.articles if typ else s.posts, p["id"], "内容")
    q = s.comments.get(p.get("quote_id") or "")
    if p.get("quote_id") and (q is None or (q["type"], q["target"]) != (typ, p["id"])):
        raise Error(7, "引用的评论不存在")
    add_comment(s, {"id": s.new_id(), "type": typ, "target": p["id"], "uid": uid, "content": p["content"],
                    "posttime": int(time.time()), "status": 1, "quote": q["id"] if q else "",
                    "photo": photo_of(p.get("url"), p.get("extra"))})
    return "ok"


# ---- learning: categories, articles, subjects -------------------------------------------------

def subtree(s, cid):
    ids = [cid]
    for i in ids:  # grows while walked: breadth first
        ids.extend(c["id"] for c in s.categories.values() if c["pid"] == i)
    return ids


def cat_path(s, c):
    names = []
    while c:
        names.insert(0, c["name"])
        c = s.categories.get(c["pid"])
    return "/".join(names)


def cat_view(s, c, uid):
    ids = set(subtree(s, c["id"]))
    out = {"id": c["id"], "name": c["name"], "description": c.get("description", ""), "logo": c.get("logo", ""),
           "style": c["style"], "type": c.get("type", 1), "coin": c.get("coin", 0),
           "bought": int((uid, c["id"]) in s.bought), "path": cat_path(s, c),
           "count": sum(x["cid"] in ids for x in [*s.subjects.values(), *s.articles.values()]),
           "extra": {"total_click": c.get("click", 0)}}
    return out  # no "child": the chapter tree loads a group's children when it is first expanded


def need_bought(s, cid, uid):
    c = s.categories.get(cid)
    while c:
        if c.get("coin", 0) > 0 and (uid, c["id"]) not in s.bought:
            raise Error(11, "请先购买「%s」" % c["name"])
        c = s.categories.get(c["pid"])


def tag_match(p, tags):
    """Chosen tagN params against an item's tags; "全部" and tags the item lacks match anything."""
    return all(v in ("", "全部") or tags.get(k, v) == v for k, v in p.items() if re.fullmatch(r"tag\d+", k))


def no_tags(c):
    return c.get("tags_page", {"name_list": []})


def cms_category(s, p, uid):
    pid = p.get("pid") or "0"
    parent = find(s.categories, pid, "分类") if pid != "0" else {}
    kids = [c for c in s.categories.values() if c["pid"] == pid and tag_match(p, c.get("tags", {}))]
    return {"list": [cat_view(s, c, uid) for c in kids], "tags": no_tags(parent)}


def article_view(a):
    return dict({k: a[k] for k in ("id", "title", "summary", "cover", "url", "body", "time_post")},
                count_read=str(a["count_read"]))


def cms_article(s, p, uid):
    need(p, "cid")
    c = find(s.categories, p["cid"], "分类")
    need_bought(s, c["id"], uid)
    arts = [a for a in s.articles.values() if a["cid"] == c["id"] and tag_match(p, a.get("tags", {}))]
    arts.sort(key=lambda a: a["time_post"], reverse=c["style"] != 3)  # videos in lesson order, articles newest first
    if num(p.get("page"), 1) <= 1:
        c["click"] = c.get("click", 0) + 1
    return paged(p, arts, article_view, str, tags=no_tags(c))


def cms_articleshow(s, p, uid):
    need(p, "id")
    a = find(s.articles, p["id"], "文章")
    need_bought(s, a["cid"], uid)
    a["count_read"] += 1
    return article_view(a)


def norm_answer(a):
    try:
        return ",".join(map(str, sorted({int(i) for i in a.split(",") if i.strip()})))
    except ValueError:
        raise Error(12, "答案格式错误")


def record_answer(s, uid, sid, answer):
    x, mine = find(s.subjects, sid, "题目"), norm_answer(answer)
    if (uid, sid) in s.answers:  # only the first answer counts
        return
    right = int(mine == norm_answer(x["answer"]))
    s.answers[(uid, sid)] = {"answer": mine, "result": right, "time": s.tick()}
    x["count_total"] += 1
    x["count_correct"] += right
    if not right:
        s.wrong[(uid, sid)] = True


def subject_view(s, x, uid):
    k = (uid, x["id"])
    a = s.answers.get(k, {})
    return dict({n: v for n, v in x.items() if n != "cid"},
                type_description={1: "单选题", 2: "多选题"}.get(x["type"], ""),
                result=a.get("result", -1), my_answer=a.get("answer", ""), note=s.notes.get(k, ""),
                favorite=int(k in s.favorites), count_favorite=sum(i == x["id"] for _, i in s.favorites))


def cms_tests(s, p, uid):
    latest = {}  # leaf category -> time of the user's last answer in it
    for (u, sid), a in s.answers.items():
        if u == uid:
            cid = s.subjects[sid]["cid"]
            latest[cid] = max(latest.get(cid, 0), a["time"])
    out = []
    for cid in sorted(latest, key=latest.get, reverse=True):
        mine = [a for (u, sid), a in s.answers.items() if u == uid and s.subjects[sid]["cid"] == cid]
        out.append({"cid": cid, "path": cat_path(s, s.categories[cid]), "answer": len(mine),
                    "total": sum(x["cid"] == cid for x in s.subjects.values()),
                    "correct": sum(a["result"] for a in mine)})
    return out


def cms_question(s, p, uid):
    need(p, "cid")
    c = find(s.categories, p["cid"], "分类")
    need_bought(s, c["id"], uid)
    ids = set(subtree(s, c["id"]))
    subs = [x for x in s.subjects.values() if x["cid"] in ids]
    if p.get("restart") == "1":
        for x in subs:
            s.answers.pop((uid, x["id"]), None)
    done = sorted((s.answers[(uid, x["id"])]["time"], x["id"]) for x in subs if (uid, x["id"]) in s.answers)
    c["click"] = c.get("click", 0) + 1
    return {"category": cat_view(s, c, uid), "total": len(subs), "last": done[-1][1] if done else "",
            "list": [] if p.get("nolist") == "1" else [subject_view(s, x, uid) for x in subs], "did": str(len(done)),
            "favorite": str(sum((uid, x["id"]) in s.favorites for x in subs))}


def cms_answer(s, p, uid):
    need(p, "id", "answer")
    record_answer(s, uid, p["id"], p["answer"])
    return "ok"


def cms_note(s, p, uid):
    need(p, "id")
    find(s.subjects, p["id"], "题目")
    s.notes.pop((uid, p["id"]), None)
    if (p.get("note") or "").strip():
        s.notes[(uid, p["id"])] = p["note"].strip()
    return "ok"


def cms_favorite(s, p, uid):
    need(p, "id")
    find(s.subjects, p["id"], "题目")
    s.favorites.pop((uid, p["id"]), None)
    if p.get("cancel") != "1":
        s.favorites[(uid, p["id"])] = True
    return "ok"


def cms_myquestion(s, p, uid):
    coll = {"favorite": s.favorites, "incorrect": s.wrong, "note": s.notes}.get(p.get("type"))
    if coll is None:
        raise Error(12, "类型错误")
    keys = [k for k in coll if k[0] == uid]
    if p.get("action") == "clear":
        for k in keys:
            del coll[k]
        keys = []
    return paged(p, [s.subjects[i] for _, i in reversed(keys)], lambda x: subject_view(s, x, uid))


def cms_keypoint(s, p, uid):
    need(p, "cid")
    c = find(s.categories, p["cid"], "分类")
    ids = set(subtree(s, c["id"]))
    if p.get("group") == "favorite":
        score = lambda x: sum(i == x["id"] for _, i in s.favorites)
    else:
        score = lambda x: x["count_total"] - x["count_correct"]
    subs = sorted((x for x in s.subjects.values() if x["cid"] in ids and score(x) > 0), key=score, reverse=True)
    return paged(p, subs, lambda x: subject_view(s, x, uid), category=cat_view(s, c, uid))


# ---- questions to teachers --------------------------------------------------------------------

def teacher_view(s, t):
    return dict({k: t[k] for k in ("id", "name", "title", "headimg", "info1", "body")}, coin=str(t["coin"]),
                count_read=str(t["count_read"]),
                count_answer=str(sum(q["tid"] == t["id"] and bool(q["answer"]) for q in s.questions.values())))


def question_view(s, q, uid):
    return {"id": q["id"], "question": q["question"], "askto": teacher_view(s, s.teachers[q["tid"]]),
            "user": public_user(s, s.users[q["uid"]], uid), "time_ask": q["time_ask"], "time_answer": q["time_answer"],
            "count_like": str(len(q["likes"])), "count_read": str(q["count_read"]),
            "replied": str(int(bool(q["answer"])))}


def ask_questionlist(s, p, uid):
    qs = [q for q in s.questions.values() if q["cid"] == (p.get("cid") or q["cid"]) and
          q["tid"] == (p.get("askto") or q["tid"])]
    qs.sort(key=lambda q: q["count_read"], reverse=True)
    return paged(p, qs, lambda q: question_view(s, q, uid), str)


def ask_teacherlist(s, p, uid):
    ts = [t for t in s.teachers.values() if t["cid"] == (p.get("cid") or t["cid"])]
    return paged(p, ts, lambda t: teacher_view(s, t), str)


def ask_teacher(s, p, uid):
    need(p, "id")
    t = find(s.teachers, p["id"], "老师")
    t["count_read"] += 1
    return teacher_view(s, t)


def ask_question(s, p, uid):
    need(p, "id")
    q = find(s.questions, p["id"], "问题")
    q["count_read"] += 1
    return dict(question_view(s, q, uid), answer=q["answer"], image=q.get("image"), liked=int(uid in q["likes"]),
                replied=int(bool(q["answer"])), count_like=len(q["likes"]), coin=str(q["coin"]))


def ask_ask(s, p, uid):
    need(p, "id", "question")
    t, u = find(s.teachers, p["id"], "老师"), s.users[uid]
    if u["coin"] < t["coin"]:
        raise Error(9, "金币不足，请先充值")
    u["coin"] -= t["coin"]
    q = {"id": s.new_id(), "cid": t["cid"], "uid": uid, "tid": t["id"], "question": p["question"], "answer": "",
         "time_ask": int(time.time()), "time_answer": 0, "count_read": 0, "likes": [], "coin": t["coin"],
         "image": photo_of(p.get("image"), p.get("extra"))}
    s.questions[q["id"]] = q
    return "ok"


# ---- coins --------------------------------------------------------------------------------------

def pay_ratio(s, p, uid):
    return list(s.recharges.values())


def order_view(o):
    return {k: o.get(k, "") for k in ("order_no", "order_str", "amount", "time_pay")}


def pay_generate(s, p, uid):
    """A new unpaid order; paying is Alipay's part, whose stand-in always answers unpaid."""
    need(p, "pid")
    r = find(s.recharges, p["pid"], "充值套餐")
    o = {"uid": uid, "pid": r["id"], "order_no": time.strftime("%Y%m%d%H%M%S") + s.new_id(),
         "amount": "%.2f" % r["amount"], "time_pay": int(time.time()), "status": "unpaid"}
    o["order_str"] = urlencode({"out_trade_no": o["order_no"], "total_amount": o["amount"],
                                "subject": "%d金币" % (r["coin"] + r["added"])})
    s.orders.append(o)
    return order_view(o)


def pay_history(s, p, uid):
    return paged(p, [o for o in s.orders if o["uid"] == uid and o["status"] == "paid"][::-1], order_view, str)


def pay_spend(s, p, uid):
    need(p, "tid")
    if (p.get("type") or "1") != "1":
        raise Error(12, "不支持的消费类型")
    c, u = find(s.categories, p["tid"], "分类"), s.users[uid]
    if (uid, c["id"]) in s.bought:
        raise Error(10, "您已购买过该内容")
    if u["coin"] < c.get("coin", 0):
        raise Error(9, "金币不足，请先充值")
    u["coin"] -= c.get("coin", 0)
    s.bought[(uid, c["id"])] = True
    return "ok"


# ---- system -------------------------------------------------------------------------------------

def system_ad(s, p, uid):
    return [{k: b[k] for k in ("id", "title", "image", "url")} for b in s.cat.get("banners", [])
            if b["position"] == (p.get("id") or "1")]


def system_event(s, p, uid):
    need(p, "event")
    e = find(s.cat.get("events", {}), p["event"], "事件")
    u = s.users[uid]
    u["point"] += e["point"]
    u["level"] = 1 + u["point"] // 100
    return dict(e)


def system_feedback(s, p, uid):
    need(p, "content")
    s.feedback.append({"uid": uid, "content": p["content"], "time": int(time.time())})
    log("feedback from %s: %s" % (uid, p["content"]))
    return "ok"


def system_ver(s, p, uid):
    u = s.cat["update"]
    return {"versionCode": u["versionCode"], "file": u["file"] % u["versionCode"],
            "description": u["description"], "force": u["force"]}


# ---- uploads (Qiniu stand-in) -----------------------------------------------------------------

def b64u(data):
    return base64.urlsafe_b64encode(data).decode()


def qiniu_uptoken(s, p, uid):
    """One Qiniu-style upload token ("ak:sign:policy", policy scope bucket:key) per file name."""
    need(p, "filename")
    try:
        names = json.loads(p["filename"])
        assert isinstance(names, list)
    except (ValueError, AssertionError):
        raise Error(12, "filename 格式错误")
    out = []
    for name in map(str, names):
        key = "%s-%s%s" % (uid, secrets.token_hex(6), os.path.splitext(name)[1].lower() or ".jpg")
        deadline = int(time.time()) + 3600
        policy = b64u(json.dumps({"scope": QINIU_BUCKET + ":" + key, "deadline": deadline}).encode())
        token = "%s:%s:%s" % (QINIU_AK, b64u(hmac.new(QINIU_SK, policy.encode(), hashlib.sha1).digest()), policy)
        s.uptokens[token] = (key, deadline)
        out.append({"file": name, "key": key, "token": token, "url": file_url(key)})
    return out


def qiniu_zone(s, url, body, ctype):
    """GET /v2/query?ak=&bucket= (the SDK's AutoZone): up hosts that the hosts file maps here."""
    hosts = lambda main, backup: {"main": [main], "backup": [backup]}
    return 200, {"ttl": 86400, "up": {"acc": hosts("upload.qiniup.com", "upload.qbox.me"),
                                      "src": hosts("up.qiniup.com", "up.qbox.me"),
                                      "old_acc": hosts("upload.qbox.me", "upload.qiniup.com"),
                                      "old_src": hosts("up.qbox.me", "up.qiniup.com")}}


def qiniu_upload(s, url, body, ctype):
    """POST / multipart (token, key, file): the SDK's form upload."""
    form, boundary = {}, ctype.partition("boundary=")[2].strip('"').encode()
    for part in body.split(b"--" + boundary)[1:-1] if boundary else []:
        head, _, data = part[2:].partition(b"\r\n\r\n")
        name = re.search(rb'; name="([^"]*)"', head)
        if name:
            form[name.group(1).decode()] = data[:-2]
    token, key = form.get("token", b"").decode(), form.get("key", b"").decode()
    issued = s.uptokens.get(token)
    if issued is None or issued[0] != key:
        return 401, {"error": "bad token"}
    if issued[1] < time.time():
        return 401, {"error": "expired token"}
    s.files[key] = form.get("file", b"")
    return 200, {"key": key, "hash": b64u(b"\x16" + hashlib.sha1(s.files[key]).digest())}  # etag of one block


# ---- static files -------------------------------------------------------------------------------

def png(w, h, rgb):
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) +
            chunk(b"IDAT", zlib.compress((b"\x00" + bytes(rgb) * w) * h)) + chunk(b"IEND", b""))


def static(s, host, url):
    """(status, body, content type) for the non-API URLs the data names."""
    path = url.path
    if host == "articles.example":
        a = next((a for a in s.articles.values() if a["url"] == path), None)
        if a:
            a["count_read"] += 1
            t = html.escape(a["title"])
            links = "".join('<p><a href="%s">%s</a></p>' % (x["url"], html.escape(x["title"])) for x in s.articles.values()
                            if x["cid"] == a["cid"] and x is not a and x["url"].startswith("/"))  # same category's pages
            return 200, ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
                         '<body><h1>%s</h1>%s%s</body></html>' % (t, t, a["body"], links)).encode(), "text/html; charset=utf-8"
    m = re.fullmatch(r"/img/([0-9a-fA-F]{6})\.png", path)
    if m:
        return 200, png(64, 64, bytes.fromhex(m.group(1))), "image/png"
    if path.startswith("/media/") and any(urlparse(a["url"]).path == path for a in s.articles.values()):
        if url.query.startswith("vframe/"):  # Qiniu-style frame: ?vframe/jpg/offset/1/w/N//h/N
            size = dict(re.findall(r"\b([wh])/(\d+)", url.query))
            w, h = (min(max(num(size.get(k), 64), 1), 640) for k in "wh")
            return 200, png(w, h, hashlib.md5(path.encode()).digest()[:3]), "image/png"
        return 200, struct.pack(">I", 24) + b"ftypisom\x00\x00\x02\x00isommp41", "video/mp4"
    if path.startswith("/files/") and path[7:] in s.files:
        return 200, s.files[path[7:]], mimetypes.guess_type(path)[0] or "application/octet-stream"
    if path == urlparse(system_ver(s, {}, None)["file"]).path:
        return 200, b"PK\x05\x06" + bytes(18), "application/vnd.android.package-archive"  # an empty zip
    return 404, b"not found", "text/plain"


ROUTES = {
    "user/smscode": (user_smscode, False),
    "user/login": (user_login, False),
    "user/register": (user_register, False),
    "user/resetpassword": (user_resetpassword, False),
    "user/info": (user_info, True),
    "user/modify": (user_modify, True),
    "user/follow": (user_follow, True),
    "user/fanslist": (user_fanslist, True),
    "user/mycomment": (user_mycomment, True),
    "qz/columnlist": (qz_columnlist, True),
    "qz/columnfavorite": (qz_columnfavorite, True),
    "qz/articlelist": (qz_articlelist, True),
    "qz/article": (qz_article, True),
    "qz/articlelike": (qz_articlelike, True),
    "qz/articlepost": (qz_articlepost, True),
    "qz/comment": (qz_comment, True),
    "qz/commentlike": (qz_commentlike, True),
    "qz/commentpost": (qz_commentpost, True),
    "qiniu/uptoken": (qiniu_uptoken, True),
    "cms/category": (cms_category, True),
    "cms/article": (cms_article, True),
    "cms/articleshow": (cms_articleshow, True),
    "cms/tests": (cms_tests, True),
    "cms/question": (cms_question, True),
    "cms/answer": (cms_answer, True),
    "cms/note": (cms_note, True),
    "cms/favorite": (cms_favorite, True),
    "cms/myquestion": (cms_myquestion, True),
    "cms/keypoint": (cms_keypoint, True),
    "ask/questionlist": (ask_questionlist, True),
    "ask/teacherlist": (ask_teacherlist, True),
    "ask/teacher": (ask_teacher, True),
    "ask/question": (ask_question, True),
    "ask/ask": (ask_ask, True),
    "pay/ratio": (pay_ratio, True),
    "pay/generate": (pay_generate, True),
    "pay/history": (pay_history, True),
    "pay/spend": (pay_spend, True),
    "system/ad": (system_ad, False),
    "system/event": (system_event, True),
    "system/feedback": (system_feedback, True),
    "system/ver": (system_ver, False),
}
QINIU_ROUTES = {("GET", "/v2/query"): qiniu_zone, ("POST", "/"): qiniu_upload}

# ---- transport --------------------------------------------------------------------------------

LOG = sys.stdout


def log(msg):
    LOG.write(time.strftime("%H:%M:%S ") + msg + "\n")
    LOG.flush()


def make_handler(store):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def log_message(self, fmt, *args):
            log("%s %s" % (self.headers.get("Host", "-"), fmt % args))

        def params(self):
            url = urlparse(self.path)
            p = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
            n = int(self.headers.get("Content-Length") or 0)
            if n and "urlencoded" in (self.headers.get("Content-Type") or "urlencoded"):
                body = self.rfile.read(n).decode("utf-8")
                p.update({k: v[-1] for k, v in parse_qs(body, keep_blank_values=True).items()})
            elif n:
                p["_body"] = self.rfile.read(n)
            return url, p

        def send(self, status, body, ctype, headers=()):
            self.send_response(status)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(body)))
            for h in headers:
                self.send_header(*h)
            self.end_headers()
            self.wfile.write(body)

        def answer(self):
            url, p = self.params()
            host = (self.headers.get("Host") or "").split(":")[0]
            qiniu = QINIU_ROUTES.get((self.command, url.path))
            if qiniu and host.endswith(("qbox.me", "qiniup.com")):
                with store.lock:
                    status, out = qiniu(store, url, p.get("_body", b""), self.headers.get("Content-Type", ""))
                return self.send(status, json.dumps(out).encode(), "application/json",
                                 [("X-Reqid", secrets.token_hex(8))])
            if not url.path.startswith("/api/v1/"):
                with store.lock:
                    out = static(store, host, url)
                return self.send(*out)
            route = ROUTES.get(url.path[len("/api/v1/"):].strip("/"))
            if route is None:
                return self.send(404, b"not found", "text/plain")
            fn, auth = route
            try:
                with store.lock:
                    uid = store.tokens.get(p.get("token", ""))
                    if auth and uid is None:
                        raise Error(401, "请先登录")
                    env = {"code": 0, "msg": "ok", "data": fn(store, p, uid)}
            except Error as e:
                env = {"code": e.code, "msg": e.msg, "data": None}
            self.send(200, json.dumps(env, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

        do_GET = do_POST = answer

    return Handler


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--bind", default="127.0.0.1", help="loopback address to listen on")
    ap.add_argument("--http", type=int, default=80)
    ap.add_argument("--https", type=int, default=443)
    ap.add_argument("--cert", help="PEM file with certificate and key, for https")
    ap.add_argument("--update-version", type=int, help="versionCode that system/ver offers (catalogue: 270)")
    a = ap.parse_args()
    with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
        store = Store(json.load(f))
    if a.update_version:
        store.cat["update"]["versionCode"] = a.update_version
    servers = [ThreadingHTTPServer((a.bind, a.http), make_handler(store))]
    if a.cert:
        tls = ThreadingHTTPServer((a.bind, a.https), make_handler(store))
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(a.cert)
        tls.socket = ctx.wrap_socket(tls.socket, server_side=True)
        servers.append(tls)
    for srv in servers[1:]:
        threading.Thread(target=srv.serve_forever, daemon=True).start()
    log("serving on %s:%d%s" % (a.bind, a.http, " and https :%d" % a.https if a.cert else ""))
    servers[0].serve_forever()


if __name__ == "__main__":
    main()
