#!/bin/bash
# Starts (bash server/parse.sh start) or stops (bash server/parse.sh stop) the Parse server that the
# app reaches: parse-server on its own PostgreSQL 15 cluster, both on loopback only.
set -e
cd "$(dirname "$0")"
PG_BIN=/usr/lib/postgresql/15/bin
PG_DATA=/var/lib/postgresql/ageofembattle-15
PG_PORT=5433
as_postgres() { runuser -u postgres -- "$@"; }

if [ "$1" = stop ]; then
  [ -f parse-server.pid ] && kill "$(cat parse-server.pid)" 2>/dev/null || true
  rm -f parse-server.pid
  [ -f "$PG_DATA/postmaster.pid" ] && as_postgres "$PG_BIN/pg_ctl" -D "$PG_DATA" -m fast stop || true
  exit 0
fi

if [ ! -f "$PG_DATA/PG_VERSION" ]; then
  install -d -o postgres -g postgres "$PG_DATA"
  as_postgres "$PG_BIN/initdb" -D "$PG_DATA" -U postgres --auth=trust >/dev/null
fi
if [ ! -f "$PG_DATA/postmaster.pid" ]; then
  as_postgres "$PG_BIN/pg_ctl" -D "$PG_DATA" -l "$PG_DATA/server.log" -w \
    -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -k $PG_DATA" start >/dev/null
fi
psql -h 127.0.0.1 -p $PG_PORT -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 \
  || psql -h 127.0.0.1 -p $PG_PORT -U postgres -qc "CREATE DATABASE parse"

if ! curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
  nohup node_modules/.bin/parse-server config.json >parse-server.log 2>&1 &
  echo $! >parse-server.pid
fi
for i in $(seq 60); do
  curl -sf http://127.0.0.1:1337/parse/health | grep -q '"ok"' && exit 0
  sleep 1
done
echo "parse-server did not answer on /parse/health; see server/parse-server.log" >&2
exit 1
