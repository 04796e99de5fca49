#!/usr/bin/env bash
# The start command: builds if needed, starts the stand-in server, launches MainApplication and
# MainActivity under Robolectric, lets the app settle and writes what the screen shows to
# target/screen/screen.png and target/screen/screen.txt.
#   scripts/start.sh                                   launcher start
#   scripts/start.sh https://my.citylot.example/cars   with a deep link
#   scripts/start.sh "" open_notifications=true        with intent extras (key=value ...; key:bool=true for a boolean)
# START_SIGNED_IN=1 starts with the session of the stand-in data's user 09120000001 stored, as after a sign-in.
# START_OPERATOR=1 starts the older operator screens (extra operator=true) with the stand-in's device registered and its
# operator signed in, as after their own registration and sign-in.
# START_TAP="text1|text2" taps each text on screen in turn once the app has settled, then saves the screen.
# START_SECONDS sets how long the app runs before the screen is saved (default 8).
# START_GRANT lists runtime permissions already given (comma-separated); START_LOCATION=lat,lng sets the device's
# location; START_CONFIG="field=value ..." sets fields of the stand-in server's config (e.g. outageMode=true).
set -euo pipefail
cd "$(dirname "$0")/.."
REPO=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
if ! command -v aapt2 > /dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt > /dev/null
fi
scripts/prepare-aars.sh > /dev/null
args=(-Dstart.seconds="${START_SECONDS:-8}" -Dstart.grant="${START_GRANT:-}" -Dstart.signedIn="${START_SIGNED_IN:-}")
args+=(-Dstart.operator="${START_OPERATOR:-}")
[ -n "${START_TAP:-}" ] && args+=(-Dstart.tap="$START_TAP")
[ -n "${START_LOCATION:-}" ] && args+=(-Dstart.location="$START_LOCATION")
for kv in ${START_CONFIG:-}; do args+=(-Dstart.config."${kv%%=*}"="${kv#*=}"); done
if [ $# -gt 0 ]; then
  [ -n "$1" ] && args+=(-Dstart.link="$1")
  shift
  for kv in "$@"; do
    key=${kv%%=*}
    if [[ $key == *:bool ]]; then args+=(-Dstart.bool."${key%:bool}"="${kv#*=}"); else args+=(-Dstart.extra."$key"="${kv#*=}"); fi
  done
fi
# Builds only when a source is newer than the last build of the start command.
built=target/test-classes/ir/ralbeto/app/ScreenDump.class
goal=test
if [ -f "$built" ] && [ -z "$(find src stubs pom.xml -newer "$built" -print -quit)" ]; then goal=surefire:test; fi
mvn -B -ntp -Dmaven.repo.local="$REPO" $goal -Dtest=ScreenDump -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
echo "screen: target/screen/screen.png, texts: target/screen/screen.txt"
