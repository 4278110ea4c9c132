#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Maven puts no AAR on a class path, so this unpacks the
# AARs that dependency:copy-dependencies left in target/aars: their classes go into target/classes,
# their res and the app's go through Debian's aapt, which writes R and resources.ap_ for
# Robolectric. It also makes the stand-in server's self-signed certificate.
set -eu
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-config/com/android/tools $t/aar
res=() pkgs=()
declare -A fmt
for a in $(ls $t/aars/com.android.support.*.aar) $(ls $t/aars/*.aar | grep -v /com.android.support.); do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  # aapt refuses an attr defined again in another format or with enum or flag values (the
  # AndroidX twins redefine the support libraries' attrs): such an AAR's res is left out, its
  # package still gets an R.
  attrs=$(grep -rhoE '<attr [^>]*>' "$d/res" | sed -nE '/\/>$/!{s/.*name="([^"]+)".*/\1=*/p;d}
    /format="/{s/.*name="([^"]+)".*/\1 &/;s/^([^ ]+) .*format="([^"]+)".*/\1=\2/p}' | sort -u)
  clash=0
  for a in $attrs; do
    f=${fmt[${a%%=*}]:-}
    [ -n "$f" ] && { [ "$f" != "${a#*=}" ] || [ "$f" = "*" ]; } && { clash=1; break; }
  done
  [ $clash = 1 ] && continue
  for a in $attrs; do fmt[${a%%=*}]=${a#*=}; done
  res+=(-S "$d/res")
done
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-config/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.devhindi
EOF
[ -f $t/stub.jks ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=news.example -ext SAN=dns:news.example,dns:promo-server.example \
  -keystore $t/stub.jks -storetype JKS -storepass changeit -keypass changeit -noprompt
