#!/usr/bin/env bash
# Copies every file under src/main/java into target/included-src except the files that the README's
# section "Files left out of the build" lists (lines "- `src/main/java/...`: reason"). The compilers
# read target/included-src, so the README's list and the build cannot drift.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/included-src
rm -rf "$OUT"; mkdir -p "$OUT"
sed -n '/^## Files left out of the build/,$ s/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' README.md | sort -u > target/left-out.txt
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > target/all-sources.txt
comm -23 target/all-sources.txt target/left-out.txt > target/included.txt
tar -C src/main/java -cf - -T target/included.txt | tar -C "$OUT" -xf -
echo "select-sources: $(wc -l < target/included.txt) of $(wc -l < target/all-sources.txt) files compiled, $(wc -l < target/left-out.txt) left out"
