#!/usr/bin/env python3
"""Stand-in for the school's REST server that the parents' app talks to (local development only).

Listens on 127.0.0.1 and answers the app's endpoints from ngsm_seed.json (next to this script),
held in memory: password changes, submitted answers and payment requests last until it stops.
Payments are only recorded as requests (no operator behind them). Python 3 standard library only.
Usage: python3 stubs/ngsm_server.py [port]     (default port 8080)
"""
import base64, binascii, json, mimetypes, os, re, struct, sys, threading, zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_PATH = os.path.join(HERE, "ngsm_seed.json")
FILES_DIR = os.path.join(HERE, "files")
DAYS = ["lundiMatiere", "mardiMatiere", "mercrediMatiere", "jeudiMatiere",
        "vendrediMatiere", "samediMatiere", "dimanchediMatiere"]
LOCK = threading.Lock()

with open(SEED_PATH, encoding="utf-8") as fh:
    DB = json.load(fh)
DB.update(reponses=[], demandesPaiement=[], demandesReinitialisation=[])

class Fail(Exception):
    """Answered as status ERROR with this message."""

def now_iso():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")
def by_id(table, ident):
    return next((row for row in DB[table] if row["id"] == ident), None)
def to_int(raw, name):
    try:
        return int(str(raw).strip())
    except ValueError:
        raise Fail(f"Parametre {name} invalide")
def qint(q, name, required=False):
    raw = q.get(name, [""])[0].strip()
    if raw in ("", "null"):
        if required:
            raise Fail(f"Parametre {name} manquant")
        return None
    return to_int(raw, name)
def qstr(q, name):
    return q.get(name, [""])[0].strip()
def match(value, wanted):
    return wanted is None or value == wanted
def listed(items):
    return f"{len(items)} element(s)", items

# ---- building the nested answers from the normalized seed ----
def parent_json(pid):
    p = by_id("parents", pid)
    return {k: p[k] for k in ("id", "nom", "prenom", "adresse", "telephone")}
def etab_json(eid):
    e = by_id("etablissements", eid)
    return {"id": e["id"], "name": e["name"]}
def matiere_json(mid):
    m = by_id("matieres", mid) if mid is not None else None
    return {"id": m["id"], "libelle": m["libelle"]} if m else None
def classe_json(cid):
    c = by_id("classes", cid)
    return {"id": c["id"], "nom": c["nom"], "etablissement": etab_json(c["etablissementId"])}
def eleve_json(eid):
    e = by_id("eleves", eid)
    return {"id": e["id"], "nom": e["nom"], "prenom": e["prenom"], "parent": parent_json(e["parentId"])}
def inscription_json(i):
    return {"id": i["id"], "classe": classe_json(i["classeId"]), "eleve": eleve_json(i["eleveId"])}
def insc_frais_json(f):
    fr = by_id("frais", f["fraisId"])
    return {"id": f["id"], "solde": f["solde"],
            "frais": {"id": fr["id"], "montant": fr["montant"],
                      "element_frais": {"libelle": fr["libelle"], "description": fr["description"]}},
            "inscription": inscription_json(by_id("inscriptions", f["inscriptionId"]))}
def paiement_json(p):
    return {"montant": p["montant"], "inscription_frais": insc_frais_json(by_id("inscriptionFrais", p["inscriptionFraisId"])),
            "mode_paiement": p["mode_paiement"], "datePaiement": p["datePaiement"], "etat": p["etat"], "status": p["status"]}
def file_json(f):
    return {"nom": f["nom"], "fileNom": f["fileNom"], "video": bool(f.get("video"))}

def inscriptions_where(parent=None, annee=None, etab=None, classe=None, eleve=None, inscription=None):
    return [i for i in DB["inscriptions"]
            if match(i["id"], inscription) and match(i["classeId"], classe) and match(i["eleveId"], eleve)
            and match(i["anneeScolaireId"], annee) and match(by_id("eleves", i["eleveId"])["parentId"], parent)
            and match(by_id("classes", i["classeId"])["etablissementId"], etab)]

def auth_json(compte):
    year = max(DB["anneesScolaires"], key=lambda a: a["anneeFin"])
    etab_ids = sorted({by_id("classes", i["classeId"])["etablissementId"]
                       for i in inscriptions_where(parent=compte["parentId"], annee=year["id"])})
    return {"compte": {"id": compte["id"], "parent": parent_json(compte["parentId"])},
            "etablissements": [etab_json(e) for e in etab_ids],
            "anneeScolaire": {"id": year["id"], "anneeFin": year["anneeFin"]}}

# ---- endpoints: each takes (query, body, *path parts) and returns (message, response) ----

def compte_by_phone(tel):
    return next((c for c in DB["comptes"] if c["telephone"] == tel), None)

def login(q, body, tel, password):
    c = compte_by_phone(tel)
    if c is None or c["password"] != password:
        raise Fail("Telephone ou mot de passe incorrect")
    return "Connexion reussie", auth_json(c)

def forgot(q, body, tel):
    if compte_by_phone(tel) is None:
        raise Fail("Aucun compte associe a ce numero de telephone")
    DB["demandesReinitialisation"].append({"telephone": tel, "date": now_iso()})
    return "Un nouveau mot de passe vous a ete envoye par SMS", None

def change_password(q, body, user_id, old, new):
    c = by_id("comptes", to_int(user_id, "userId"))
    if c is None:
        raise Fail("Compte introuvable")
    if c["password"] != old:
        raise Fail("Ancien mot de passe incorrect")
    if not new.strip():
        raise Fail("Le nouveau mot de passe est vide")
    c["password"] = new
    return "Mot de passe modifie avec succes", auth_json(c)

def inscriptions_byparent(q, body):
    c = by_id("comptes", qint(q, "compte_id", True))
    if c is None:
        raise Fail("Compte introuvable")
    found = inscriptions_where(parent=c["parentId"], annee=qint(q, "annee_scolaire_id"), etab=qint(q, "etablissement_id"))
    return listed([inscription_json(i) for i in found])

def inscription_frais(q, body):
    ids = {i["id"] for i in inscriptions_where(
        parent=qint(q, "parent_id"), annee=qint(q, "annee_scolaire_id"), etab=qint(q, "etablissement_id"),
        classe=qint(q, "classe_id"), eleve=qint(q, "eleve_id"), inscription=qint(q, "inscription_id"))}
    return listed([insc_frais_json(f) for f in DB["inscriptionFrais"] if f["inscriptionId"] in ids])

def paiement_mobile(q, body):
    parent = qint(q, "parent_id", True)
    f = by_id("inscriptionFrais", qint(q, "incriptionFrais_id", True))
    if f is None:
        raise Fail("Frais d'inscription introuvable")
    eleve = by_id("eleves", by_id("inscriptions", f["inscriptionId"])["eleveId"])
    if eleve["parentId"] != parent:
        raise Fail("Ces frais ne concernent pas vos enfants")
    raw = qstr(q, "montant")
    montant = int(float(raw)) if re.fullmatch(r"\d+(\.0*)?", raw) else 0
    if montant <= 0:
        raise Fail("Montant invalide: un entier positif est attendu")
    if f["solde"] <= 0:
        raise Fail("Ces frais sont deja soldes")
    if montant > f["solde"]:
        raise Fail(f"Le montant depasse le solde restant ({f['solde']})")
    demande = {"id": len(DB["demandesPaiement"]) + 1, "parentId": parent, "inscriptionFraisId": f["id"],
               "montant": montant, "mode_paiement": qstr(q, "mode_paiement"), "numero_paiement": qstr(q, "numero_paiement"),
               "frais": qstr(q, "frais"), "datePaiement": now_iso(), "etat": "OK", "status": 0}
    DB["demandesPaiement"].append(demande)
    return "Demande de paiement enregistree, en attente de confirmation", paiement_json(demande)

def historique(q, body):
    insc = {i["id"] for i in inscriptions_where(parent=qint(q, "parent_id", True), annee=qint(q, "annee_scolaire_id"),
                                                etab=qint(q, "etablissement_id"))}
    frais = {f["id"] for f in DB["inscriptionFrais"] if f["inscriptionId"] in insc}
    paid = sorted((p for p in DB["paiements"] if p["inscriptionFraisId"] in frais),
                  key=lambda p: p["datePaiement"], reverse=True)
    return listed([paiement_json(p) for p in paid])

def classe_matieres(q, body):
    classe, annee, ens, etab = (qint(q, n) for n in ("classe_id", "annee_scolaire_id", "enseignant_id", "etablissement_id"))
    only_published = qstr(q, "isPublie").lower() == "true"
    out = [{"id": cm["id"], "matiere": matiere_json(cm["matiereId"])} for cm in DB["classeMatieres"]
           if match(cm["classeId"], classe) and match(cm["anneeScolaireId"], annee) and match(cm["enseignantId"], ens)
           and match(by_id("classes", cm["classeId"])["etablissementId"], etab) and (cm["publie"] or not only_published)]
    return listed(out)

def cours_files(q, body):
    cm = qint(q, "matiere_classe_id", True)
    return listed([file_json(f) for f in DB["coursFiles"] if f["classeMatiereId"] == cm])

def exercices(q, body):
    classe, annee = qint(q, "classe_id"), qint(q, "annee_scolaire_id")
    only_published = qstr(q, "isPublie").lower() == "true"
    return listed([{"id": e["id"], "description": e["description"], "files": [file_json(f) for f in e["files"]],
                    "publie": e["publie"]} for e in DB["exercices"]
                   if match(e["classeId"], classe) and match(e["anneeScolaireId"], annee) and (e["publie"] or not only_published)])

def post_reponse(q, body):
    try:
        data = json.loads(body.decode("utf-8") or "{}")
        assert isinstance(data, dict)
    except (ValueError, AssertionError):
        raise Fail("Corps JSON invalide")
    ex = by_id("exercices", to_int(data.get("exerciceId"), "exerciceId"))
    eleve_id = to_int(data.get("eleveId"), "eleveId")
    if ex is None:
        raise Fail("Exercice introuvable")
    if by_id("eleves", eleve_id) is None:
        raise Fail("Eleve introuvable")
    if not inscriptions_where(eleve=eleve_id, classe=ex["classeId"], annee=ex["anneeScolaireId"]):
        raise Fail("Cet eleve n'est pas inscrit dans la classe de cet exercice")
    datas = data.get("uploadFileDatas")
    if not isinstance(datas, list) or not datas:
        raise Fail("Aucun fichier joint a la reponse")
    fichiers = []
    for n, item in enumerate(datas, 1):
        m = re.match(r"data:([\w.+-]+/[\w.+-]+)?(?:;[^,]*)?,(.*)", item, re.S) if isinstance(item, str) else None
        mime, payload = (m.group(1) or "application/octet-stream", m.group(2)) if m else ("application/octet-stream", item)
        try:
            raw = base64.b64decode("".join(str(payload).split()), validate=True)
        except (binascii.Error, ValueError):
            raise Fail(f"Fichier {n} illisible (base64 attendu)")
        ext = mimetypes.guess_extension(mime) or ".bin"
        fichiers.append({"nom": f"reponse-{ex['id']}-{eleve_id}-{n}{ext}", "type": mime, "data": raw})
    DB["reponses"].append({"id": len(DB["reponses"]) + 1, "exerciceId": ex["id"], "eleveId": eleve_id,
                           "date": now_iso(), "fichiers": fichiers})
    return (f"Reponse envoyee ({len(fichiers)} fichier(s))",
            {"eleveId": eleve_id, "exerciceId": ex["id"], "uploadFileDatas": [f["nom"] for f in fichiers]})

def corrections(q, body):
    classe, ens, annee, exo, eleve = (qint(q, n) for n in
                                      ("classe_id", "enseignant_id", "annee_scolaire_id", "exercice_id", "eleve_id"))
    return listed([{"files": [file_json(f) for f in c["files"]]} for c, e in
                   ((c, by_id("exercices", c["exerciceId"])) for c in DB["corrections"])
                   if match(e["id"], exo) and match(c["eleveId"], eleve) and match(e["classeId"], classe)
                   and match(e["anneeScolaireId"], annee) and match(e["enseignantId"], ens)])

def notes(q, body):
    classe, annee, periode, eleve, evaluation, etab = (qint(q, n) for n in (
        "classe_id", "annee_scolaire_id", "periode_id", "eleve_id", "evaluation_id", "etablissement_id"))
    return listed([{"valeur": n["valeur"], "evaluation": {"id": ev["id"], "type": ev["type"],
                                                          "matiere": matiere_json(ev["matiereId"])}}
                   for n, ev in ((n, by_id("evaluations", n["evaluationId"])) for n in DB["notes"])
                   if match(n["eleveId"], eleve) and match(ev["id"], evaluation) and match(ev["periodeId"], periode)
                   and match(ev["classeId"], classe) and match(ev["anneeScolaireId"], annee)
                   and match(by_id("classes", ev["classeId"])["etablissementId"], etab)])

def emploi(q, body):
    classe, annee, etab = qint(q, "classe_id", True), qint(q, "annee_scolaire_id"), qint(q, "etablissement_id")
    for e in DB["emplois"]:
        if (e["classeId"] == classe and match(e["anneeScolaireId"], annee)
                and match(by_id("classes", classe)["etablissementId"], etab)):
            items = [dict({"id": it["id"], "heureDebut": it["heureDebut"], "heureFin": it["heureFin"]},
                          **{day: matiere_json(mid) for day, mid in zip(DAYS, it["jours"])}) for it in e["items"]]
            return "Emploi du temps", {"itemEmploiDuTemps": items}
    raise Fail("Aucun emploi du temps pour cette classe")

GET_ROUTES = [
    (r"auth/compte/authentification/([^/]+)/([^/]+)", login),
    (r"auth/compte/forgot/([^/]+)", forgot),
    (r"auth/compte/update/selfPassword/([^/]+)/([^/]+)/([^/]+)", change_password),
    (r"inscription/find/inscription/byparent", inscriptions_byparent),
    (r"inscription_frais", inscription_frais),
    (r"paiement/mobile/byparent", paiement_mobile),
    (r"paiement/historieque", historique),
    (r"cours/fondamentale/findBy", classe_matieres),
    (r"cours/fondamentale/file/findBy", cours_files),
    (r"cours/exercice/fondamentale/findBy", exercices),
    (r"cours/correction/fondamentale/findBy", corrections),
    (r"note", notes),
    (r"emploie", emploi),
]
POST_ROUTES = [(r"cours/reponse/fondamentale/post", post_reponse)]

# ---- files: from stubs/files/ if present, else generated for the names the seed knows ----

def known_files():
    names = {f["fileNom"]: f["nom"] for f in DB["coursFiles"]}
    for group in DB["exercices"] + DB["corrections"]:
        names.update({f["fileNom"]: f["nom"] for f in group["files"]})
    return names

def make_pdf(lines):
    def clean(line):
        return "".join(c if 32 <= ord(c) < 127 and c not in "()\\" else "?" for c in line)
    text = " ".join(f"({clean(line)}) Tj 0 -28 Td" for line in lines)
    content = f"BT /F1 18 Tf 72 760 Td {text} ET".encode("ascii")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n" % len(content) + content + b"\nendstream",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = bytearray(b"%PDF-1.4\n"), []
    for n, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % n + obj + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % off for off in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF" % (len(objs) + 1, xref)
    return bytes(out)

def make_png(rgb, size=64):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

def generate_file(rel):
    title = known_files().get(rel)
    if title is None:
        return None, None
    ext = rel.lower().rsplit(".", 1)[-1]
    if ext == "pdf":
        return make_pdf([title, rel]), "application/pdf"
    if ext in ("png", "jpg", "jpeg"):
        c = zlib.crc32(rel.encode())
        return make_png((128 + (c >> 17) % 128, 128 + (c >> 9) % 128, 128 + (c >> 1) % 128)), "image/png"
    if ext == "mp4":
        note = f"placeholder video: {rel}".encode()
        return (struct.pack(">I4s4sI8s", 24, b"ftyp", b"isom", 0x200, b"isommp41")
                + struct.pack(">I4s", 8 + len(note), b"free") + note), "video/mp4"
    return None, None

class Handler(BaseHTTPRequestHandler):
    server_version = "StandIn/1.0"
    def do_GET(self):
        self.dispatch(GET_ROUTES)
    def do_POST(self):
        self.dispatch(POST_ROUTES)
    def dispatch(self, routes):
        url = urlparse(self.path)
        path, q = url.path.strip("/"), parse_qs(url.query, keep_blank_values=True)
        if self.command == "GET" and path.startswith("files/"):
            return self.send_file(unquote(path[len("files/"):]))
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length > 0 else b""
        for pattern, fn in routes:
            m = re.fullmatch(pattern, path)
            if m:
                try:
                    with LOCK:
                        message, response = fn(q, body, *[unquote(g) for g in m.groups()])
                    return self.send_json(200, "OK", message, response)
                except Fail as e:
                    return self.send_json(200, "ERROR", str(e), None)
        self.send_json(404, "ERROR", "Ressource inconnue", None)
    def send_json(self, code, status, message, response):
        data = json.dumps({"status": status, "message": message, "response": response}, ensure_ascii=False)
        self.send_bytes(code, "application/json; charset=utf-8", data.encode("utf-8"))
    def send_file(self, rel):
        root = os.path.realpath(FILES_DIR)
        full = os.path.realpath(os.path.join(root, rel))
        if full.startswith(root + os.sep) and os.path.isfile(full):
            with open(full, "rb") as f:
                data, ctype = f.read(), mimetypes.guess_type(full)[0] or "application/octet-stream"
        else:
            data, ctype = generate_file(rel)
            if data is None:
                return self.send_json(404, "ERROR", "Ressource inconnue", None)
        self.send_bytes(200, ctype, data)
    def send_bytes(self, code, ctype, data):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"Stand-in server on http://127.0.0.1:{port}/ (seed: {SEED_PATH})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        server.server_close()

if __name__ == "__main__":
    main()
