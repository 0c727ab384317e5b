# Stand-in for the app's content server: serves data/ over HTTP on this machine for runs and tests;
# not the real server.
#
#   python3 stubs/server/content_server.py [--port N] [--data DIR] [--set KEY=VALUE ...]
#
# Text files (.txt .json .m3u .m3u8 .mpd .html) are templates, filled in at serve time:
#   {{BASE}}         http://127.0.0.1:PORT/
#   {{T:+90}}        now + 90 minutes (also {{T:-30}}), as yyyy/MM/dd HH:mm:ss Z, local zone
#   {{ENDED_START}}  start and end of an event that ended earlier today (local date)
#   {{ENDED_END}}
# --set KEY=VALUE overrides the value of setting KEY in settings.txt (e.g. --set version=99).
import argparse
import datetime as dt
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import unquote, urlsplit

TEXT_TYPES = {
    ".txt": "application/json; charset=utf-8",
    ".json": "application/json; charset=utf-8",
    ".m3u8": "application/vnd.apple.mpegurl",
    ".m3u": "audio/x-mpegurl",
    ".mpd": "application/dash+xml",
    ".html": "text/html; charset=utf-8",
}
BINARY_TYPES = {
    ".png": "image/png",
    ".apk": "application/vnd.android.package-archive",
    ".ts": "video/mp2t",
}
TIME_RE = re.compile(r"\{\{T:([+-]\d+)\}\}")
RANGE_RE = re.compile(r"bytes=(\d*)-(\d*)$")


def fmt(t):
    """Local time with offset, as the app's SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z") reads it."""
    return dt.datetime.fromtimestamp(int(t)).astimezone().strftime("%Y/%m/%d %H:%M:%S %z")


def ended_today(now):
    """(start, end) epoch seconds of an event that ended earlier today, before now."""
    d = dt.datetime.fromtimestamp(now)
    midnight = dt.datetime(d.year, d.month, d.day).timestamp()  # local midnight
    start = max(now - 110 * 60, midnight)
    end = max(now - 20 * 60, midnight + 1)
    if end >= now:  # just after midnight
        start, end = midnight, now - 1
    return start, end


def render(text, base, now):
    start, end = ended_today(now)
    text = text.replace("{{BASE}}", base)
    text = text.replace("{{ENDED_START}}", fmt(start)).replace("{{ENDED_END}}", fmt(end))
    return TIME_RE.sub(lambda m: fmt(now + int(m.group(1)) * 60), text)


def apply_settings(text, overrides):
    doc = json.loads(text)
    for key, value in overrides.items():
        entry = next((e for e in doc["settings"] if e.get("name") == key), None)
        if entry is None:
            doc["settings"].append({"name": key, "value": value})
        else:
            entry["value"] = value
    return json.dumps(doc, indent=2, ensure_ascii=False)


class Handler(BaseHTTPRequestHandler):
    data_dir: Path
    overrides: dict

    def log_message(self, format, *args):  # quiet: no per-request logging
        pass

    def do_HEAD(self):
        self.serve(head=True)

    def do_GET(self):
        self.serve(head=False)

    def serve(self, head):
        rel = unquote(urlsplit(self.path).path).lstrip("/")
        path = (self.data_dir / rel).resolve()
        if self.data_dir not in path.parents or not path.is_file():
            return self.reply(404, "text/plain; charset=utf-8", b"not found\n", head)
        ext = path.suffix.lower()
        if ext in TEXT_TYPES:
            text = path.read_text(encoding="utf-8")
            if rel == "settings.txt" and self.overrides:
                text = apply_settings(text, self.overrides)
            base = "http://127.0.0.1:%d/" % self.server.server_address[1]
            body = render(text, base, dt.datetime.now().timestamp()).encode("utf-8")
            ctype = TEXT_TYPES[ext]
        else:
            body = path.read_bytes()
            ctype = BINARY_TYPES.get(ext, "application/octet-stream")
        m = RANGE_RE.match(self.headers.get("Range", "").strip())
        if not m or not (m.group(1) or m.group(2)):
            return self.reply(200, ctype, body, head)
        size = len(body)
        if m.group(1):
            first = int(m.group(1))
            last = min(int(m.group(2)), size - 1) if m.group(2) else size - 1
        else:  # suffix range: the last N bytes
            first, last = max(size - int(m.group(2)), 0), size - 1
        if first >= size or first > last:
            return self.reply(416, ctype, b"", head, {"Content-Range": "bytes */%d" % size})
        extra = {"Content-Range": "bytes %d-%d/%d" % (first, last, size)}
        self.reply(206, ctype, body[first:last + 1], head, extra)

    def reply(self, code, ctype, body, head, extra=None):
        try:
            self.send_response(code)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(body)))
            self.send_header("Accept-Ranges", "bytes")
            self.send_header("Cache-Control", "no-store")
            for k, v in (extra or {}).items():
                self.send_header(k, v)
            self.end_headers()
            if not head:
                self.wfile.write(body)
        except (BrokenPipeError, ConnectionResetError):
            pass  # the client went away (e.g. a player cancelled a download)


def main():
    ap = argparse.ArgumentParser(description="Stand-in content server serving data/.")
    ap.add_argument("--port", type=int, default=8080, help="0 = pick a free port")
    ap.add_argument("--data", type=Path, default=Path(__file__).resolve().parent / "data")
    ap.add_argument("--set", action="append", default=[], metavar="KEY=VALUE",
                    help="override a setting in settings.txt (repeatable)")
    args = ap.parse_args()
    overrides = {}
    for item in args.set:
        key, sep, value = item.partition("=")
        if not sep:
            ap.error("--set expects KEY=VALUE, got %r" % item)
        overrides[key] = value
    Handler.data_dir = args.data.resolve()
    Handler.overrides = overrides
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("content server listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
