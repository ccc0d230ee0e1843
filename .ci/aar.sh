#!/bin/sh
# Unpacks every AAR given as an argument into target/aar, its classes into target/classes,
# then makes R (target/gen, compiled into target/classes) and the resource APK target/app.ap_.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar target/gen && mkdir -p target/aar target/gen target/classes
res="" pkgs="" n=0
for aar in "$@"; do
  case "$aar" in *.aar) ;; *) continue ;; esac
  n=$((n + 1)); d=target/aar/$n; mkdir -p $d
  unzip -qo "$aar" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen \
  --extra-packages "${pkgs#:}" -F target/app.ap_
javac -nowarn -d target/classes $(find target/gen -name '*.java')
