#!/bin/bash
# Unpacks the AARs Maven copied (their classes onto the class path, their res for aapt)
# and runs aapt once: R for the app and every library package, and the .ap_ Robolectric reads.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=com.netease.youliao.newsfeeds.ui:com.netease.youliao.newsfeeds:com.drabetro.ctmediacloud:com.zt.player:com.cytero.librarys.views.refresh
for aar in $(find $T/aars -name '*.aar' | sort); do
  d=$T/aar-x/$(dirname "${aar#$T/aars/}" | tr / .)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes 
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for aar in $(find $T/test-aars -name '*.aar' 2>/dev/null); do
  unzip -qo "$aar" classes.jar -d $T/aar-x/test && unzip -qo $T/aar-x/test/classes.jar -d $T/test-classes 
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/cj_yun.ap_
