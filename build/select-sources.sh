#!/usr/bin/env bash
# Copies the sources the build compiles into one folder: src/main/java less the first-commit files
# that build/excluded-sources.txt still leaves out (see the README), plus stubs/.
# Usage: select-sources.sh <project dir> <output dir>
set -euo pipefail
PROJECT=$1
OUT=$2
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r "$PROJECT/src/main/java/." "$OUT/"
if [ -d "$PROJECT/stubs" ]; then cp -r "$PROJECT/stubs/." "$OUT/"; fi
{ grep -v '^[[:space:]]*\(#\|$\)' "$PROJECT/build/excluded-sources.txt" || true; } | while read -r f; do
  rm -f "$OUT/${f#src/main/java/}"
done
