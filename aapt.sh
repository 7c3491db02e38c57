#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the support library AARs (target/aar) and of
# the test AARs (target/aar-test) on the class paths, then has aapt write R and target/app.ap_.
set -e
res= pkgs=
for aar in target/aar/*.aar target/aar-test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in target/aar-test/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes -x 'META-INF/*'
  case $aar in target/aar-test/*) continue ;; esac
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/app.ap_
